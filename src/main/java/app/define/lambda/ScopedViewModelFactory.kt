package app.define.lambda

import com.ui.presentation.VersionPresenter as VersionView
import app.api.remote.service.request.ApiRepository as ScopedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

object ScopedViewModelFactory : Function2<Scope, ParametersHolder, VersionView> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VersionView {
        // Parameters go unused; every call wraps the scope's ScopedViewModel in a new VersionView.
        return VersionView(scope.get<ScopedViewModel>())
    }
}
