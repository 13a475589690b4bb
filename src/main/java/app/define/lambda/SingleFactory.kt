package app.define.lambda

import app.login.repository.remote.UserRepository as ViewModel
import app.api.remote.service.request.ApiRepository as Repository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

object SingleFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Parameters go unused; every call builds a new ViewModel around the scope's Repository.
        return ViewModel(scope.get<Repository>())
    }
}
