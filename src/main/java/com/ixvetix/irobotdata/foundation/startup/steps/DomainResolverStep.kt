/*
 * Startup step that returns the DomainResolving it is given unchanged; ServiceDiscoveryStep reads
 * it back through getResult.
 */
package com.ixvetix.irobotdata.foundation.startup.steps

import com.ixvetix.irobotdata.foundation.domain.DomainResolving
import com.ixvetix.irobotdata.foundation.startup.steps.base.ConfigurationStep

object DomainResolverStep :
    ConfigurationStep<DomainResolving, DomainResolving>() {

    override suspend fun performExecution(input: DomainResolving): DomainResolving {
        return input
    }

}
