package com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents
