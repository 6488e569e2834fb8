package com.ixvetix.home.mapEdit.models

import com.ixvetix.maprenderkit.geometry.Geometry

/**
 * Класс данных SpotClean для отображения на карте
 */
data class SpotCleanModel(val geometry: Geometry.Polygon, val center: Geometry.Point)
