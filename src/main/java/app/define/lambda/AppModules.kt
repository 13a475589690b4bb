/*
 * Declares Koin modules, with view models in one and singletons in the other, and joins them in a
 * list so they can be loaded together.
 */
package app.define.lambda

import app.api.remote.service.request.ApiRepository
import com.ui.presentation.FeedbackPresenter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val primaryModule = module {
    viewModel { FeedbackPresenter(get()) }
    // Passes the Koin scope and the caller's parameters straight into the constructor.
    viewModel { ViewModelFactory(this, it) }
    viewModel {
        ViewModelDefinition(this, it)
    }
}

val secondaryModule = module {
    single { ApiRepository() }
    single { SingleDefinitionTwo(this, it) }
}

val modules = listOf(primaryModule, secondaryModule)
