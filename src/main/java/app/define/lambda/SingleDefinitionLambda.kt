/*
 * Implements a two-argument definition function that ignores both its scope and its parameters,
 * and builds a new ApiRepository on each call.
 */
package app.define.lambda

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.api.remote.service.request.ApiRepository

// Koin single definition that creates an ApiRepository.
object SingleDefinitionLambda :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return ApiRepository()
    }
}
