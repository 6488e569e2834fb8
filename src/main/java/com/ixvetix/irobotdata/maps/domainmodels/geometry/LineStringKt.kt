package com.ixvetix.irobotdata.maps.domainmodels.geometry
