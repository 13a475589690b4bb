package app.define.lambda

import app.model.lambda.Border.ViewModel
import app.model.lambda.Border.data.Repository
import core.ImageTransformation.Border.parameter.ParametersHolder
import core.ImageTransformation.Border.scope.Scope
import kotlin.jvm.functions.Function2

object SingleFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Parameters go unused; every call builds a new ViewModel around the scope's Repository.
        return ViewModel(scope.get<Repository>())
    }
}
