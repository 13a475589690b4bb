package app.define.lambda

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.login.repository.remote.UserRepository as ImageTransformation
import app.api.remote.service.request.ApiRepository as SketchInjectHolder

// Koin single definition that builds an ImageTransformation from the registered SketchInjectHolder.
object TypedDefinitionLambda :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Resolves the holder from this scope when invoked; Koin throws if no SketchInjectHolder
        // is registered.
        return ImageTransformation(scope.get<SketchInjectHolder>())
    }
}
