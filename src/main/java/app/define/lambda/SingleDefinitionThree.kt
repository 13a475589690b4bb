package app.define.lambda

import app.login.repository.remote.UserRepository as MainRepository
import app.api.remote.service.request.ApiRepository as DataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` 정의: 주입받은 [DataSource]로 [MainRepository]를 만든다.
 * */
val SingleDefinitionThree: Function2<Scope, ParametersHolder, MainRepository> =
    { scope: Scope, parameters: ParametersHolder ->
        MainRepository(
            scope.get<DataSource>(
                clazz = DataSource::class,
                qualifier = null,
                parameters = null
            )
        )
    }
