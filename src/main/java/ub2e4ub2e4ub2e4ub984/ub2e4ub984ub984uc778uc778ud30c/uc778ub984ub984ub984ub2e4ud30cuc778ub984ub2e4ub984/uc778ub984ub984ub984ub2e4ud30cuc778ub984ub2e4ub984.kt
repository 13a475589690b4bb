package ub2e4ub2e4ub2e4ub984.ub2e4ub984ub984uc778uc778ud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984

import androidx.fragment.app.FragmentManager

/**
 * A new transaction of the given fragment manager.
 */
class uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984(fragmentManager: FragmentManager) :
    ub2e4ub2e4ub984ub2e4ub984ub984ud30c(fragmentManager.beginTransaction())
