package com.ixvetix.data.restservices

import com.ixvetix.irobotdata.foundation.http.HTTPClient

/// Base class for network based functionality that makes use of HTTP
/// requests and takes the singular dependency `HTTPClient`.
open class RESTService (open val httpClient: HTTPClient)
