/*
 * Supplies fixed map data: three map identifiers plus one with an empty id and version, a floor
 * outline split into two rooms, a dock, two trajectory segments, coverage rectangles, furniture
 * and hazards. Companion geometry is built once and shared, while the instance getters build new
 * wrapper objects around those same geometry objects on every read. getP2PersistentMap drives the
 * main path: it walks getP2MapActiveVersionsList in order, derives metadata for each identifier
 * through getP2MapMetadata, and attaches the border, dock and room getters to each map. The class
 * keeps no instance state, so its members can be called in any order.
 */
package com.ixvetix.home.datarepository.mock

import com.ixvetix.irobotdata.maps.domainmodels.common.P2MapOperatingModes
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LinearRing
import com.ixvetix.irobotdata.maps.domainmodels.geometry.MultiPolygon
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Position
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapBorderInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapDockInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapHazardInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapTrajectoryInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata

import kotlinx.datetime.Instant

/**
 * Takes no constructor arguments and declares no backing fields. Every instance property is a
 * custom getter, so separate instances return data built from the same companion geometry objects.
 */
@Suppress("UnusedPrivateProperty")
class ActiveMapListDataMock {
    /**
     * Holds the identifiers, versions and geometry shared by all instances. They are initialized
     * once, in declaration order, when the companion is first used. That order is why
     * multiPolygonGeometry can reference polygonGeometry, which is declared above it.
     */
    companion object {
        /**
         * Each MAP_ID_n is paired with MAP_VER_n in getP2MapActiveVersionsList, and getMapName
         * switches on these same constants, so changing a value here changes both lookups
         * together.
         */
        const val MAP_ID_1 = "zTBKyJp3TBuCHWtH-81YtQ"
        const val MAP_ID_2 = "sOslj1lVR3GxpEhUcSi1tA"
        const val MAP_ID_3 = "avqdjwpCsEMihrwiu"
        /**
         * Versions are treated as opaque strings. They pass through getP2MapMetadata and back into
         * each P2PersistentMap identifier unchanged, because a non-null version skips the
         * empty-string fallback.
         */
        const val MAP_VER_1 = "240601T001155"
        const val MAP_VER_2 = "240425T115918"
        const val MAP_VER_3 = "230430T164017"
        /**
         * Floor outline as one closed ring that starts and ends at (-0.05, 1.25) and spans x -0.85
         * to 2.45 and y -1.15 to 2.45. Its vertices are room2Geometry's chain from (-0.1, 1.25)
         * round to (-0.65, 1.25), followed by room1Geometry's chain from (-0.70, 1.2) round to
         * (-0.05, 1.25). The two rooms therefore tile it along the seam at y = 1.25, and editing
         * an edge here without editing the matching room puts them out of step.
         */
        val polygonGeometry =
            Polygon(
                listOf(
                    LinearRing(
                        listOf(
                            Position(x = -0.05, y = 1.25),
                            Position(x = -0.1, y = 1.25),
                            Position(x = -0.05, y = 1.3),
                            Position(x = 0.05, y = 1.4),
                            Position(x = 0.75, y = 1.4),
                            Position(x = 0.85, y = 1.5),
                            Position(x = 0.85, y = 2.35),
                            Position(x = 0.75, y = 2.45),
                            Position(x = 0.45, y = 2.45),
                            Position(x = 0.35, y = 2.35),
                            Position(x = 0.35, y = 2.2),
                            Position(x = 0.2, y = 2.05),
                            Position(x = 0.15, y = 2.05),
                            Position(x = 0.1, y = 2.0),
                            Position(x = -0.05, y = 2.0),
                            Position(x = -0.1, y = 2.05),
                            Position(x = -0.15, y = 2.05),
                            Position(x = -0.2, y = 2.10),
                            Position(x = -0.2, y = 2.15),
                            Position(x = -0.25, y = 2.2),
                            Position(x = -0.25, y = 2.35),
                            Position(x = -0.35, y = 2.45),
                            Position(x = -0.7, y = 2.45),
                            Position(x = -0.75, y = 2.4),
                            Position(x = -0.75, y = 2.15),
                            Position(x = -0.8, y = 2.1),
                            Position(x = -0.8, y = 1.8),
                            Position(x = -0.85, y = 1.75),
                            Position(x = -0.85, y = 1.50),
                            Position(x = -0.8, y = 1.45),
                            Position(x = -0.8, y = 1.4),
                            Position(x = -0.65, y = 1.25),
                            Position(x = -0.70, y = 1.2),
                            Position(x = -0.70, y = 0.55),
                            Position(x = -0.75, y = 0.50),
                            Position(x = -0.75, y = 0.45),
                            Position(x = -0.8, y = 0.4),
                            Position(x = -0.8, y = 0.3),
                            Position(x = -0.75, y = 0.25),
                            Position(x = -0.75, y = 0.20),
                            Position(x = -0.65, y = 0.10),
                            Position(x = -0.65, y = -0.15),
                            Position(x = -0.45, y = -0.35),
                            Position(x = -0.45, y = -0.40),
                            Position(x = -0.85, y = -0.80),
                            Position(x = -0.85, y = -1.05),
                            Position(x = -0.75, y = -1.15),
                            Position(x = -0.70, y = -1.15),
                            Position(x = 0.35, y = -1.15),
                            Position(x = 0.4, y = -1.1),
                            Position(x = 0.45, y = -1.1),
                            Position(x = 0.5, y = -1.15),
                            Position(x = 2.35, y = -1.15),
                            Position(x = 2.45, y = -1.05),
                            Position(x = 2.45, y = -0.05),
                            Position(x = 2.4, y = 0.00),
                            Position(x = 2.4, y = 0.05),
                            Position(x = 2.3, y = 0.15),
                            Position(x = 2.2, y = 0.15),
                            Position(x = 2.1, y = 0.25),
                            Position(x = 2.1, y = 0.30),
                            Position(x = 2.25, y = 0.45),
                            Position(x = 2.25, y = 0.55),
                            Position(x = 2.2, y = 0.6),
                            Position(x = 2.2, y = 0.65),
                            Position(x = 2.15, y = 0.70),
                            Position(x = 2.15, y = 0.75),
                            Position(x = 2.1, y = 0.80),
                            Position(x = 2.1, y = 1.05),
                            Position(x = 2.0, y = 1.15),
                            Position(x = 1.95, y = 1.15),
                            Position(x = 1.9, y = 1.1),
                            Position(x = 1.9, y = 0.85),
                            Position(x = 1.75, y = 0.70),
                            Position(x = 1.7, y = 0.70),
                            Position(x = 1.65, y = 0.75),
                            Position(x = 1.6, y = 0.75),
                            Position(x = 1.55, y = 0.80),
                            Position(x = 1.35, y = 0.80),
                            Position(x = 1.3, y = 0.75),
                            Position(x = 1.1, y = 0.75),
                            Position(x = 1.0, y = 0.65),
                            Position(x = 1.0, y = 0.60),
                            Position(x = 1.1, y = 0.50),
                            Position(x = 1.3, y = 0.50),
                            Position(x = 1.4, y = 0.40),
                            Position(x = 1.3, y = 0.30),
                            Position(x = 1.3, y = 0.25),
                            Position(x = 1.15, y = 0.10),
                            Position(x = 1.05, y = 0.10),
                            Position(x = 0.95, y = 0.20),
                            Position(x = 0.95, y = 0.25),
                            Position(x = 1.00, y = 0.30),
                            Position(x = 1.00, y = 0.35),
                            Position(x = 0.90, y = 0.45),
                            Position(x = 0.65, y = 0.45),
                            Position(x = 0.6, y = 0.5),
                            Position(x = 0.6, y = 0.6),
                            Position(x = 0.65, y = 0.65),
                            Position(x = 0.65, y = 0.75),
                            Position(x = 0.6, y = 0.80),
                            Position(x = 0.2, y = 0.80),
                            Position(x = 0.05, y = 0.95),
                            Position(x = 0.05, y = 1.10),
                            Position(x = 0.0, y = 1.15),
                            Position(x = 0.0, y = 1.20),
                            Position(x = -0.05, y = 1.25),
                        ),
                    ),
                ),
            )

        /**
         * Border as a MultiPolygon holding the single floor outline; p2MapBorderData wraps this
         * same instance for every map.
         */
        val multiPolygonGeometry =
            MultiPolygon(listOf(polygonGeometry))

        /**
         * Room 1 is the part of the outline below the seam, from y -1.15 up to 1.25, and its ring
         * opens and closes at (-0.7, -1.15). Its top edge, from (-0.05, 1.25) to (-0.65, 1.25), is
         * shared with room2Geometry. The inward notch between about x 0.6 and 2.1 matches the
         * outline vertex for vertex. The dock, both hazards and the furniture rectangle all lie
         * inside this ring.
         */
        val room1Geometry =
            Polygon(
                listOf(
                    LinearRing(
                        listOf(
                            Position(x = -0.7, y = -1.15),
                            Position(x = 0.35, y = -1.15),
                            Position(x = 0.4, y = -1.1),
                            Position(x = 0.45, y = -1.1),
                            Position(x = 0.5, y = -1.15),
                            Position(x = 2.35, y = -1.15),
                            Position(x = 2.45, y = -1.05),
                            Position(x = 2.45, y = -0.05),
                            Position(x = 2.4, y = 0.00),
                            Position(x = 2.4, y = 0.05),
                            Position(x = 2.3, y = 0.15),
                            Position(x = 2.2, y = 0.15),
                            Position(x = 2.1, y = 0.25),
                            Position(x = 2.1, y = 0.30),
                            Position(x = 2.25, y = 0.45),
                            Position(x = 2.25, y = 0.55),
                            Position(x = 2.2, y = 0.6),
                            Position(x = 2.2, y = 0.65),
                            Position(x = 2.15, y = 0.70),
                            Position(x = 2.15, y = 0.75),
                            Position(x = 2.1, y = 0.80),
                            Position(x = 2.1, y = 1.05),
                            Position(x = 2.0, y = 1.15),
                            Position(x = 1.95, y = 1.15),
                            Position(x = 1.9, y = 1.1),
                            Position(x = 1.9, y = 0.85),
                            Position(x = 1.75, y = 0.70),
                            Position(x = 1.7, y = 0.70),
                            Position(x = 1.65, y = 0.75),
                            Position(x = 1.6, y = 0.75),
                            Position(x = 1.55, y = 0.80),
                            Position(x = 1.35, y = 0.80),
                            Position(x = 1.3, y = 0.75),
                            Position(x = 1.1, y = 0.75),
                            Position(x = 1.0, y = 0.65),
                            Position(x = 1.0, y = 0.60),
                            Position(x = 1.1, y = 0.50),
                            Position(x = 1.3, y = 0.50),
                            Position(x = 1.4, y = 0.40),
                            Position(x = 1.3, y = 0.30),
                            Position(x = 1.3, y = 0.25),
                            Position(x = 1.15, y = 0.10),
                            Position(x = 1.05, y = 0.10),
                            Position(x = 0.95, y = 0.20),
                            Position(x = 0.95, y = 0.25),
                            Position(x = 1.00, y = 0.30),
                            Position(x = 1.00, y = 0.35),
                            Position(x = 0.90, y = 0.45),
                            Position(x = 0.65, y = 0.45),
                            Position(x = 0.6, y = 0.5),
                            Position(x = 0.6, y = 0.6),
                            Position(x = 0.65, y = 0.65),
                            Position(x = 0.65, y = 0.75),
                            Position(x = 0.6, y = 0.80),
                            Position(x = 0.2, y = 0.80),
                            Position(x = 0.05, y = 0.95),
                            Position(x = 0.05, y = 1.10),
                            Position(x = 0.0, y = 1.15),
                            Position(x = 0.0, y = 1.20),
                            Position(x = -0.05, y = 1.25),
                            Position(x = -0.65, y = 1.25),
                            Position(x = -0.70, y = 1.2),
                            Position(x = -0.70, y = 0.55),
                            Position(x = -0.75, y = 0.50),
                            Position(x = -0.75, y = 0.45),
                            Position(x = -0.8, y = 0.4),
                            Position(x = -0.8, y = 0.3),
                            Position(x = -0.75, y = 0.25),
                            Position(x = -0.75, y = 0.20),
                            Position(x = -0.65, y = 0.10),
                            Position(x = -0.65, y = -0.15),
                            Position(x = -0.45, y = -0.35),
                            Position(x = -0.45, y = -0.40),
                            Position(x = -0.85, y = -0.80),
                            Position(x = -0.85, y = -1.05),
                            Position(x = -0.75, y = -1.15),
                            Position(x = -0.70, y = -1.15),
                        ),
                    ),
                ),
            )

        /**
         * Room 2 is the part above the seam, from y 1.25 to 2.45, and its ring opens and closes at
         * (-0.05, 1.3). Its bottom edge, from (-0.65, 1.25) to (-0.1, 1.25), lies on room 1's top
         * edge. Its vertex order matches the outline's, so splicing the two room rings at the seam
         * reproduces the outline.
         */
        val room2Geometry =
            Polygon(
                listOf(
                    LinearRing(
                        listOf(
                            Position(x = -0.05, y = 1.3),
                            Position(x = 0.05, y = 1.4),
                            Position(x = 0.75, y = 1.4),
                            Position(x = 0.85, y = 1.5),
                            Position(x = 0.85, y = 2.35),
                            Position(x = 0.75, y = 2.45),
                            Position(x = 0.45, y = 2.45),
                            Position(x = 0.35, y = 2.35),
                            Position(x = 0.35, y = 2.2),
                            Position(x = 0.2, y = 2.05),
                            Position(x = 0.15, y = 2.05),
                            Position(x = 0.1, y = 2.0),
                            Position(x = -0.05, y = 2.0),
                            Position(x = -0.1, y = 2.05),
                            Position(x = -0.15, y = 2.05),
                            Position(x = -0.2, y = 2.10),
                            Position(x = -0.2, y = 2.15),
                            Position(x = -0.25, y = 2.2),
                            Position(x = -0.25, y = 2.35),
                            Position(x = -0.35, y = 2.45),
                            Position(x = -0.7, y = 2.45),
                            Position(x = -0.75, y = 2.4),
                            Position(x = -0.75, y = 2.15),
                            Position(x = -0.8, y = 2.1),
                            Position(x = -0.8, y = 1.8),
                            Position(x = -0.85, y = 1.75),
                            Position(x = -0.85, y = 1.50),
                            Position(x = -0.8, y = 1.45),
                            Position(x = -0.8, y = 1.4),
                            Position(x = -0.65, y = 1.25),
                            Position(x = -0.1, y = 1.25),
                            Position(x = -0.05, y = 1.3),
                        ),
                    ),
                ),
            )

        /**
         * Rectangle from x 0.66 to 2.00 and y -8.15 to -1.15, closed by repeating its first
         * corner. Its top edge lies on the outline's bottom edge at y = -1.15, so it adjoins the
         * floor from below and reaches 7.0 units further down.
         */
        private val newSpaceGeometry =
            Polygon(
                listOf(
                    LinearRing(
                        listOf(
                            Position(x = 0.66, y = -1.15),
                            Position(x = 2.00, y = -1.15),
                            Position(x = 2.00, y = -8.15),
                            Position(x = 0.66, y = -8.15),
                            Position(x = 0.66, y = -1.15),
                        ),
                    ),
                ),
            )

        /**
         * First trajectory segment, along y = 0. It moves from x -0.44 to -0.02, repeats that
         * point five more times, then steps to -0.01 and back to -0.11. The repeated positions are
         * kept as given and produce zero-length steps for anything that measures length or
         * direction.
         */
        private val trajectory1SegmentGeometry =
            LineString(
                listOf(
                    Position(x = -0.44, y = 0.0),
                    Position(x = -0.02, y = 0.0),
                    Position(x = -0.02, y = 0.0),
                    Position(x = -0.02, y = 0.0),
                    Position(x = -0.02, y = 0.0),
                    Position(x = -0.02, y = 0.0),
                    Position(x = -0.01, y = 0.0),
                    Position(x = -0.11, y = 0.0),
                ),
            )

        /**
         * Second segment. It starts at (-0.16, 0.0), close to where the first segment ends, and
         * runs down to y -0.75 while x stays between -0.25 and -0.14. It also repeats points, at
         * (-0.16, -0.40) and (-0.25, -0.43), and jogs briefly left to x -0.25 around y -0.41.
         */
        private val trajectory2SegmentGeometry =
            LineString(
                listOf(
                    Position(x = -0.16, y = 0.0),
                    Position(x = -0.17, y = 0.0),
                    Position(x = -0.17, y = -0.04),
                    Position(x = -0.16, y = -0.15),
                    Position(x = -0.15, y = -0.25),
                    Position(x = -0.16, y = -0.35),
                    Position(x = -0.16, y = -0.40),
                    Position(x = -0.16, y = -0.40),
                    Position(x = -0.24, y = -0.41),
                    Position(x = -0.25, y = -0.41),
                    Position(x = -0.25, y = -0.43),
                    Position(x = -0.25, y = -0.43),
                    Position(x = -0.15, y = -0.51),
                    Position(x = -0.14, y = -0.50),
                    Position(x = -0.15, y = -0.61),
                    Position(x = -0.16, y = -0.72),
                    Position(x = -0.19, y = -0.75),
                ),
            )

        /**
         * Coverage rectangle from x -0.44 to 0.0 and y -0.15 to 0.12. It contains all of
         * trajectory 1, whose points lie between x -0.44 and -0.01 on y = 0, and also the first
         * points of trajectory 2 at y 0.0 and -0.04.
         */
        val coverageGeometry1 =
            Polygon(
                listOf(
                    LinearRing(
                        listOf(
                            Position(x = -0.44, y = 0.12),
                            Position(x = 0.0, y = 0.12),
                            Position(x = 0.0, y = -0.15),
                            Position(x = -0.44, y = -0.15),
                            Position(x = -0.44, y = 0.12),
                        ),
                    ),
                ),
            )

        /**
         * Coverage rectangle from x -0.27 to 0.0 and y -0.85 to -0.15. It shares the edge at y =
         * -0.15 with coverageGeometry1 and holds the rest of trajectory 2, whose x stays within
         * -0.25 to -0.14 and whose y ends at -0.75. Together the two rectangles cover both
         * segments.
         */
        val coverageGeometry2 =
            Polygon(
                listOf(
                    LinearRing(
                        listOf(
                            Position(x = -0.27, y = -0.15),
                            Position(x = 0.0, y = -0.15),
                            Position(x = 0.0, y = -0.85),
                            Position(x = -0.27, y = -0.85),
                            Position(x = -0.27, y = -0.15),
                        ),
                    ),
                ),
            )
    }

    /**
     * Returns a new list on each call, holding four identifiers in a fixed order.
     * getP2PersistentMap depends on that order, because it treats the final entry differently when
     * building metadata.
     */
    fun getP2MapActiveVersionsList(): List<P2MapIdentifier> =
        listOf(
            P2MapIdentifier(MAP_ID_1, MAP_VER_1),
            P2MapIdentifier(MAP_ID_2, MAP_VER_2),
            P2MapIdentifier(MAP_ID_3, MAP_VER_3),
            // Mapless version
            P2MapIdentifier("", ""),
        )

    /**
     * Builds metadata from the arguments alone. A null version is stored as an empty string but
     * still decides the name: id "a" with version "b" gives "Floorab", id "a" with a null version
     * gives "Floora", and doPopulateName false gives null whatever the version. createdAt is
     * parsed from a constant, so every result carries the same instant.
     */
    @Suppress("unused", "UnusedParameter", "SameParameterValue")
    fun getP2MapMetadata(
        id: String,
        version: String? = null,
        doPopulateName: Boolean = true,
    ): P2MapMetadata =
        P2MapMetadata(
            id = id,
            version = version ?: "",
            name = if (doPopulateName) "Floor${if (version != null) id + version else id}" else null,
            createdAt = Instant.parse("2025-01-01T00:00:00Z"),
        )

    /**
     * Builds one P2PersistentMap per active identifier, in list order, so the result has four
     * entries whose identifiers repeat the source ids and versions. Each entry reads the border,
     * dock and room getters separately, so each map gets its own wrapper objects over the shared
     * companion geometry. The returned list is mutable and new on every call, so changing it does
     * not affect later calls.
     */
    @Suppress("UnusedParameter")
    fun getP2PersistentMap(): MutableList<P2PersistentMap> {
        val persistentMaps = mutableListOf<P2PersistentMap>()
        // Read once so that the loop and the size test in the branch below work on the same list.
        val activeVersions = getP2MapActiveVersionsList()
        // Branch trace for the four entries. At index 0 persistentMaps is still empty, so the name
        // is populated. Indices 1 and 2 pass index < 3. Index 3, the empty identifier, fails both
        // tests and gets a null name. The emptiness test only matters for a one-element list,
        // where index 0 would otherwise fail index < 0.
        activeVersions.forEachIndexed { index, p2MapIndentifier ->
            val metadata =
                if (persistentMaps.isEmpty() || index < (activeVersions.size - 1)) {
                    // The version is passed in non-null, so the metadata keeps it unchanged rather
                    // than falling back to an empty string.
                    getP2MapMetadata(p2MapIndentifier.id, p2MapIndentifier.version)
                } else {
                    // Reached only for the last identifier of a list with more than one entry; the
                    // name is left null.
                    getP2MapMetadata(p2MapIndentifier.id, p2MapIndentifier.version, false)
                }
            // The identifier is rebuilt from the metadata rather than reused, so it carries the
            // metadata's id and version. For the identifiers listed, these equal the source
            // values.
            persistentMaps.add(
                P2PersistentMap(
                    identifier = P2MapIdentifier(metadata.id, metadata.version),
                    borderInfo = p2MapBorderData,
                    dockInfo = p2MapDockData,
                    roomInfo = p2MapRoomInfo,
                ),
            )
        }
        return persistentMaps
    }

    /**
     * A getter, not a stored property: every read allocates a new P2MapBorderInfo around the
     * single companion MultiPolygon.
     */
    val p2MapBorderData: P2MapBorderInfo get() = P2MapBorderInfo(multiPolygonGeometry)

    /**
     * Also a getter, so each read returns a new one-element list containing a new Point.
     */
    val p2MapDockData: List<P2MapDockInfo> get() {
        // The dock sits 0.05 to the right of the outline's left wall at x = -0.65 near y = 0. That
        // places it inside room 1, just left of where trajectory 1 starts at x -0.44.
        val dockPoint =
            Point(
                Position(-0.6, -0.0032),
            )
        return listOf(
            P2MapDockInfo(
                dockPoint,
                3.14,
            ),
        )
    }

    /**
     * Geometry defaults to the whole floor outline and name defaults to null. Room type,
     * adjacent rooms and simplified geometry are always null here.
     */
    fun getP2MapRoomData(
        roomId: String,
        geometry: Polygon =
            polygonGeometry,
        name: String? = null,
    ): P2MapRoomInfo =
        P2MapRoomInfo(
            id = roomId,
            geometry = geometry,
            name = name,
            roomTypeValue = null,
            roomTypeSource = null,
            adjacentRoomIdentifiers = null,
            simplifiedGeometry = null,
        )

    /**
     * Returns a new list on each read, holding two rooms built through getP2MapRoomData. Room "1"
     * is named and uses room1Geometry; room "2" keeps the null default name. Neither room takes
     * the default whole-outline geometry, so the two rooms split the floor between them instead of
     * each repeating it.
     */
    val p2MapRoomInfo: List<P2MapRoomInfo> get() =
        listOf(
            getP2MapRoomData(
                roomId = "1",
                geometry = room1Geometry,
                name = "Kitchen",
            ),
            getP2MapRoomData(
                roomId = "2",
                geometry = room2Geometry,
            ),
        )

    /**
     * A single room whose geometry is the rectangle outside the floor outline. It is not part of
     * p2MapRoomInfo or the border.
     */
    val p2MapNewSpaceRoomInfo: List<P2MapRoomInfo> get() =
        listOf(
            getP2MapRoomData(
                roomId = "new",
                geometry = newSpaceGeometry,
                name = "New Space",
            ),
        )

    /**
     * Maps an id to a display name without looking at versions. Each of the three constants maps
     * to a fixed value, the empty id maps to a fixed progress text, and any other id maps to one
     * shared fallback name. The return type is nullable because of the MAP_ID_3 branch.
     */
    fun getMapName(mapId: String) =
        when (mapId) {
            MAP_ID_1 -> "Middle-earth"
            MAP_ID_2 -> "Hogsmeade"
            // This null differs from the fallback branch: callers get no name at all for this map,
            // not the shared default.
            MAP_ID_3 -> null
            "" -> "Learning in progress"
            else -> "Treasure Island"
        }

    /**
     * Indices run 0 and 1 in list order, and each segment carries exactly one operating mode.
     */
    val trajectories: List<P2MapTrajectoryInfo> get() =
        listOf<P2MapTrajectoryInfo>(
            P2MapTrajectoryInfo(
                geometry = trajectory1SegmentGeometry,
                index = 0,
                operatingModes = setOf(P2MapOperatingModes.OperatingMode.VACUUMING),
            ),
            P2MapTrajectoryInfo(
                geometry = trajectory2SegmentGeometry,
                index = 1,
                operatingModes = setOf(P2MapOperatingModes.OperatingMode.MOPPING),
            ),
        )

    /**
     * A getter that rebuilds both the furniture rectangle and its list on every read.
     */
    @Suppress("UnusedPrivateProperty")
    val p2FurnitureInfo: List<P2MapFurnitureInfo> get() {
        // Rectangle from x 1.2 to 2.35 and y -1.10 to 0.05, closed by repeating its first corner.
        // It sits inside room 1, below the notch whose lowest vertices are at y 0.10, and clear of
        // the outline's right wall at x 2.4 to 2.45.
        val furnitureGeometry =
            Polygon(
                listOf(
                    LinearRing(
                        listOf(
                            Position(x = 1.2, y = 0.05),
                            Position(x = 2.35, y = 0.05),
                            Position(x = 2.35, y = -1.10),
                            Position(x = 1.2, y = -1.10),
                            Position(x = 1.2, y = 0.05),
                        ),
                    ),
                ),
            )
        // Not user-edited, with no rotation.
        val metadata =
            listOf(
                P2MapFurnitureInfo(
                    id = "1536270310",
                    geometry = furnitureGeometry,
                    type = P2MapFurnitureInfo.FurnitureType.COFFEE_TABLE,
                    userEdited = false,
                    orientation = 0.0,
                ),
            )
        return metadata
    }

    /**
     * Two point hazards, at (0.0, 0.3) and (0.8, -0.5), both inside room 1. Their ids start again
     * at "1", separately from the room ids. The list is built anew on every read.
     */
    val hazardInfo get() =
        listOf(
            P2MapHazardInfo(
                id = "1",
                geometry =
                    Point(
                        Position(0.0, 0.3),
                    ),
                type = "socks",
            ),
            P2MapHazardInfo(
                id = "2",
                geometry =
                    Point(
                        Position(0.8, -0.5),
                    ),
                type = "cat",
            ),
        )
}
