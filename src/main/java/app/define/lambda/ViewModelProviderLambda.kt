package app.define.lambda

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.ui.presentation.FeedbackPresenter
import app.api.remote.service.request.ApiRepository

// Koin viewModel definition that builds a FeedbackPresenter from the registered ApiRepository.
object ViewModelProviderLambda :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Resolves ApiRepository from the scope on each call; Koin throws when no such definition
        // is registered.
        return FeedbackPresenter(scope.get<ApiRepository>())
    }
}
