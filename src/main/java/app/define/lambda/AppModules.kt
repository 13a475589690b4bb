package app.define.lambda

import app.login.repository.remote.Border.ViewModelType
import app.login.repository.remote.RemoteSource
import app.login.repository.remote.ScopedViewModel
import app.login.repository.remote.Timestamp
import app.login.repository.remote.ViewModel
import app.login.repository.remote.UserRepository
import com.talbevik.vnnnc.login.PetViewModel
import com.ui.presentation.FeedbackPresenter
import com.ui.presentation.FeedbackViewModel
import com.ui.presentation.VersionPresenter
import com.ui.presentation.VersionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each viewModel entry gives every Android ViewModel owner its own instance, kept across
 * configuration changes.
 */
val primaryModule = module {
    viewModel { FeedbackPresenter() }
    viewModel { FeedbackViewModel() }
    viewModel { VersionPresenter() }
    viewModel { VersionViewModel() }
    viewModel {
        PetViewModel()
    }
}

/**
 * Each single is built once, on first request, and shared; get() fills the constructor argument by
 * type then, so the order of entries doesn't matter.
 */
val secondaryModule = module {
    single { ViewModelType() }
    single { ViewModel(get()) }
    single { ScopedViewModel(get()) }
    single { Timestamp() }
    single { RemoteSource() }
    single { UserRepository(get()) }
}

val modules = listOf(primaryModule, secondaryModule)
