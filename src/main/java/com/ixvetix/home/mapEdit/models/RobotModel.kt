package com.ixvetix.home.mapEdit.models

import com.ixvetix.maprenderkit.geometry.Geometry

/**
 * Класс данных робота для отображения на карте
 */
data class RobotModel(val geometry: Geometry.Point, val orientation: Double?)
