/*
 * Lets an implementer expose its DomainResolving instance through one read-only property.
 */
package com.ixvetix.irobotdata.foundation.dependencies

import com.ixvetix.irobotdata.foundation.domain.DomainResolving

interface DomainResolverProviding {
    val domainResolver: DomainResolving
}
