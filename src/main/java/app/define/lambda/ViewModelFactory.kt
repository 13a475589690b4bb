package app.define.lambda

import com.ui.presentation.VersionPresenter
import app.api.remote.service.request.ApiRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

object ViewModelFactory : Function2<Scope, ParametersHolder, VersionPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VersionPresenter {
        // Parameters go unused; every call wraps the scope's ApiRepository in a new VersionPresenter.
        return VersionPresenter(scope.get<ApiRepository>())
    }
}
