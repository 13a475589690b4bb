package app.define.lambda

import app.login.repository.remote.UserRepository
import com.talbevik.vnnnc.login.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `viewModel` 정의: 주입받은 [UserRepository]로 [LoginViewModel]을 만든다.
 * */
val ViewModelDefinition: Function2<Scope, ParametersHolder, LoginViewModel> =
    { scope: Scope, parameters: ParametersHolder ->
        LoginViewModel(
            scope.get<UserRepository>(
                clazz = UserRepository::class,
                qualifier = null,
                parameters = null
            )
        )
    }
