package app.define.lambda

import app.login.repository.remote.UserRepository
import com.talbevik.vnnnc.login.PetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `viewModel` 정의: 주입받은 [UserRepository]로 [PetViewModel]을 만든다.
 * */
val ViewModelDefinition: Function2<Scope, ParametersHolder, PetViewModel> =
    { scope: Scope, parameters: ParametersHolder ->
        PetViewModel(
            scope.get<UserRepository>(
                clazz = UserRepository::class,
                qualifier = null,
                parameters = null
            )
        )
    }
