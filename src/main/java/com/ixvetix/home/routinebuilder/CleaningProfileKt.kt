package com.ixvetix.home.routinebuilder
