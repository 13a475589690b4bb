package ub2e4ub2e4ub2e4ub984.ub2e4ub984ub984uc778uc778ud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

/**
 * A fragment transaction: each call is queued on the androidx transaction it wraps until commit.
 */
abstract class ub2e4ub2e4ub984ub2e4ub984ub984ud30c(private val transaction: FragmentTransaction) {

    /** Adds the fragment to the container. */
    fun 파름파인파인다파파인(containerViewId: Int, fragment: Fragment): ub2e4ub2e4ub984ub2e4ub984ub984ud30c {
        transaction.add(containerViewId, fragment)
        return this
    }

    /** Removes the fragment. */
    fun 름파인다름(fragment: Fragment): ub2e4ub2e4ub984ub2e4ub984ub984ud30c {
        transaction.remove(fragment)
        return this
    }

    /** Shows a hidden fragment. */
    fun 다인인다인파파파파인(fragment: Fragment): ub2e4ub2e4ub984ub2e4ub984ub984ud30c {
        transaction.show(fragment)
        return this
    }

    /** Hides the fragment. */
    fun 름인다다름파파다(fragment: Fragment): ub2e4ub2e4ub984ub2e4ub984ub984ud30c {
        transaction.hide(fragment)
        return this
    }

    /** Commits the queued calls. */
    fun 파다름름(): Int = transaction.commit()
}
