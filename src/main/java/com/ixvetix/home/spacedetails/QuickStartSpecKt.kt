package com.ixvetix.home.spacedetails
