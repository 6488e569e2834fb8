package com.ixvetix.home.datarepository
