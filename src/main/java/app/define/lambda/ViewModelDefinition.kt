package app.define.lambda

import app.login.repository.remote.UserRepository as MainRepository
import com.talbevik.vnnnc.login.PetViewModel as MainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `viewModel` 정의: 주입받은 [MainRepository]로 [MainViewModel]을 만든다.
 * */
val ViewModelDefinition: Function2<Scope, ParametersHolder, MainViewModel> =
    { scope: Scope, parameters: ParametersHolder ->
        MainViewModel(
            scope.get<MainRepository>(
                clazz = MainRepository::class,
                qualifier = null,
                parameters = null
            )
        )
    }
