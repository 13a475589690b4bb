package app.define.lambda

import com.app.main.VersionView
import app.model.lambda.Border.ScopedViewModel
import core.ImageTransformation.Border.parameter.ParametersHolder
import core.ImageTransformation.Border.scope.Scope
import kotlin.jvm.functions.Function2

object ScopedViewModelFactory : Function2<Scope, ParametersHolder, VersionView> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VersionView {
        // Parameters go unused; every call wraps the scope's ScopedViewModel in a new VersionView.
        return VersionView(scope.get<ScopedViewModel>())
    }
}
