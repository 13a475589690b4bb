package app.define.lambda

import app.login.repository.remote.UserRepository
import app.api.remote.service.request.ApiRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

object SingleFactory : Function2<Scope, ParametersHolder, UserRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserRepository {
        // Parameters go unused; every call builds a new UserRepository around the scope's ApiRepository.
        return UserRepository(scope.get<ApiRepository>())
    }
}
