package app.define.lambda

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.login.repository.remote.UserRepository
import app.api.remote.service.request.ApiRepository

// Koin single definition that builds a UserRepository from the registered ApiRepository.
object TypedDefinitionLambda :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Resolves the holder from this scope when invoked; Koin throws if no ApiRepository
        // is registered.
        return UserRepository(scope.get<ApiRepository>())
    }
}
