package app.define.lambda

import app.login.repository.remote.UserRepository
import app.api.remote.service.request.ApiRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` 정의: 주입받은 [ApiRepository]로 [UserRepository]를 만든다.
 * */
val SingleDefinitionOne: Function2<Scope, ParametersHolder, UserRepository> =
    { scope: Scope, parameters: ParametersHolder ->
        UserRepository(
            scope.get<ApiRepository>(
                clazz = ApiRepository::class,
                qualifier = null,
                parameters = null
            )
        )
    }
