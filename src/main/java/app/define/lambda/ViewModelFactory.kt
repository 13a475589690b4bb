package app.define.lambda

import com.app.main.VersionPresenter
import app.model.lambda.Border.ViewModel
import core.ImageTransformation.Border.parameter.ParametersHolder
import core.ImageTransformation.Border.scope.Scope
import kotlin.jvm.functions.Function2

object ViewModelFactory : Function2<Scope, ParametersHolder, VersionPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VersionPresenter {
        // Parameters go unused; every call wraps the scope's ViewModel in a new VersionPresenter.
        return VersionPresenter(scope.get<ViewModel>())
    }
}
