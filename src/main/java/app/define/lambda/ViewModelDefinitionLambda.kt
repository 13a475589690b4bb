package app.define.lambda

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.talbevik.vnnnc.login.LoginViewModel
import app.login.repository.remote.UserRepository

// Koin viewModel definition that builds a LoginViewModel from the registered UserRepository.
object ViewModelDefinitionLambda :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Resolves UserRepository from the scope on each call; Koin throws when no such definition
        // is registered.
        return LoginViewModel(scope.get<UserRepository>())
    }
}
