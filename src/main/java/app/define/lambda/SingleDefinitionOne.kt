package app.define.lambda

import app.login.repository.remote.UserRepository as Timestamp
import app.api.remote.service.request.ApiRepository as DataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` 정의: 주입받은 [DataSource]로 [Timestamp]를 만든다.
 * */
val SingleDefinitionOne: Function2<Scope, ParametersHolder, Timestamp> =
    { scope: Scope, parameters: ParametersHolder ->
        Timestamp(
            scope.get<DataSource>(
                clazz = DataSource::class,
                qualifier = null,
                parameters = null
            )
        )
    }
