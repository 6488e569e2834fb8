/*
 * Defines eleven composable preview lambdas, each of which passes one hard-coded list of
 * TimeLineEvent values to PreviewTimeLineEvents and does nothing else. Every event sets iconState,
 * title and progress. Some events leave out time, description or innerIcon, which the constructor
 * accepts, so those parameters have defaults. All text is a literal wrapped in
 * StringResource.Value. From timeLineListPreview2 onward, each list opens with a Past Start event,
 * holds exactly one Now event and closes with a Future End event. The lambdas share no state.
 */
package com.ixvetix.irobotui.components.timeline

import androidx.compose.runtime.Composable
import com.ixvetix.irobotui.util.StringResource

/**
 * Five events, all with TimeLineProgress.Past, so no row in this list is Now or Future. The icon
 * states are mixed: Complete, Start, Error, InProgress and Percentage(75). This makes the list the
 * one place in the file where several different icons appear under a single progress value.
 */
internal val timeLineListPreview1 =
    @Composable {
        // Optional fields are dropped in two places. The Start event has no description, and the
        // Error event has no time. The time strings are not in clock order ("3:45 PM", "2:30 PM",
        // "Now", "3:15 PM"), and nothing in this lambda sorts them. PreviewTimeLineEvents receives
        // the events exactly as listed, and the InProgress row carries the literal "Now" as its
        // time even though its progress is Past.
        PreviewTimeLineEvents(
            events =
                listOf(
                    TimeLineEvent(
                        iconState = TimeLineIconState.Complete,
                        title =
                            StringResource.Value(
                                "Cleaning Complete",
                            ),
                        progress = TimeLineProgress.Past,
                        time =
                            StringResource.Value(
                                "3:45 PM",
                            ),
                        description =
                            StringResource.Value(
                                "Cleaning Mode",
                            ),
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.Start,
                        title =
                            StringResource.Value(
                                "Cleaning Started",
                            ),
                        progress = TimeLineProgress.Past,
                        time =
                            StringResource.Value(
                                "2:30 PM",
                            ),
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.Error,
                        title =
                            StringResource.Value(
                                "Cleaning Error",
                            ),
                        progress = TimeLineProgress.Past,
                        description =
                            StringResource.Value(
                                "Robot is stuck",
                            ),
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.InProgress,
                        title =
                            StringResource.Value(
                                "Cleaning In Progress",
                            ),
                        progress = TimeLineProgress.Past,
                        time =
                            StringResource.Value(
                                "Now",
                            ),
                        description =
                            StringResource.Value(
                                "Kitchen Area",
                            ),
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.Percentage(75),
                        title =
                            StringResource.Value(
                                "Cleaning 75% Complete",
                            ),
                        progress = TimeLineProgress.Past,
                        time =
                            StringResource.Value(
                                "3:15 PM",
                            ),
                        description =
                            StringResource.Value(
                                "Living Room",
                            ),
                    ),
                ),
        )
    }

/**
 * Eight events tracing a longer plan. Start is Past, Living Room is the single Now row, and
 * Kitchen, Bedroom, Hallway, Pad wash, Empty bin and End are all Future. Every room row keeps the
 * NotStarted icon, including the Now one. In this list the current position is therefore marked
 * only by progress, not by the icon state.
 */
internal val timeLineListPreview2 =
    @Composable {
        // The room rows each carry an estimate in time ("~ 16 min", "~ 28 min", "~ 20 min", "~ 18
        // min") and a mode in description ("Vacuum" or "Vacuum & Mop"). Start passes only time,
        // while Pad wash, Empty bin and End pass neither, so three field combinations appear in
        // one list. In most events progress is written after the other arguments. Because the
        // arguments are named, that position has no effect.
        PreviewTimeLineEvents(
            events =
                listOf(
                    TimeLineEvent(
                        iconState = TimeLineIconState.Start,
                        title =
                            StringResource.Value(
                                "Start",
                            ),
                        progress = TimeLineProgress.Past,
                        time =
                            StringResource.Value(
                                "10:00 AM",
                            ),
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Living Room",
                            ),
                        time =
                            StringResource.Value(
                                "~ 16 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum",
                            ),
                        progress = TimeLineProgress.Now,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Kitchen",
                            ),
                        time =
                            StringResource.Value(
                                "~ 28 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum & Mop",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Bedroom",
                            ),
                        time =
                            StringResource.Value(
                                "~ 20 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Hallway",
                            ),
                        time =
                            StringResource.Value(
                                "~ 18 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum & Mop",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Pad wash",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Empty bin",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.End,
                        title =
                            StringResource.Value(
                                "End",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                ),
        )
    }

/**
 * A shorter form of timeLineListPreview2 with five events. It keeps the same Start and Living Room
 * rows and drops Kitchen, Bedroom and Hallway. Living Room is still the Now row with the
 * NotStarted icon, "~ 16 min" and "Vacuum".
 */
internal val timeLineListPreview3 =
    @Composable {
        // With only one room before the Future tail of Pad wash, Empty bin and End, the Now row is
        // directly followed by rows that have neither time nor description. This puts a fully
        // filled row next to title-only rows with no spacer room between them.
        PreviewTimeLineEvents(
            events =
                listOf(
                    TimeLineEvent(
                        iconState = TimeLineIconState.Start,
                        title =
                            StringResource.Value(
                                "Start",
                            ),
                        progress = TimeLineProgress.Past,
                        time =
                            StringResource.Value(
                                "10:00 AM",
                            ),
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Living Room",
                            ),
                        time =
                            StringResource.Value(
                                "~ 16 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum",
                            ),
                        progress = TimeLineProgress.Now,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Pad wash",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Empty bin",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.End,
                        title =
                            StringResource.Value(
                                "End",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                ),
        )
    }

/**
 * Six events in the order Start, Living Room as Now, Kitchen, Pad wash, Empty bin, End. Unlike
 * timeLineListPreview3, the Now row uses the InProgress icon with "~ 14 min" and "Vacuum & Mop".
 * Here both icon state and progress mark the current row, rather than progress alone.
 */
internal val timeLineListPreview4 =
    @Composable {
        // Kitchen keeps NotStarted with Future progress and the same "~ 28 min" and "Vacuum & Mop"
        // strings as in timeLineListPreview2. The only room-row differences between the two lists
        // are the second event's icon and text.
        PreviewTimeLineEvents(
            events =
                listOf(
                    TimeLineEvent(
                        iconState = TimeLineIconState.Start,
                        title =
                            StringResource.Value(
                                "Start",
                            ),
                        progress = TimeLineProgress.Past,
                        time =
                            StringResource.Value(
                                "10:00 AM",
                            ),
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.InProgress,
                        title =
                            StringResource.Value(
                                "Living Room",
                            ),
                        time =
                            StringResource.Value(
                                "~ 14 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum & Mop",
                            ),
                        progress = TimeLineProgress.Now,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Kitchen",
                            ),
                        time =
                            StringResource.Value(
                                "~ 28 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum & Mop",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Pad wash",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Empty bin",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.End,
                        title =
                            StringResource.Value(
                                "End",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                ),
        )
    }

/**
 * Seven events that insert a pause marker right after the Now room. The marker's iconState is
 * NoIcon, and the Paused state is passed through innerIcon instead. Its title is the literal
 * "Paused: <current room>", with the angle-bracket text kept as written, not filled in.
 */
internal val timeLineListPreview5 =
    @Composable {
        // The pause row has Future progress and no time or description. Across this file,
        // innerIcon is set only on events whose iconState is NoIcon. Living Room before the marker
        // is InProgress and Now with "~ 16 min" and "Vacuum". Kitchen, Pad wash, Empty bin and End
        // follow as Future rows with NotStarted or End icons.
        PreviewTimeLineEvents(
            events =
                listOf(
                    TimeLineEvent(
                        iconState = TimeLineIconState.Start,
                        title =
                            StringResource.Value(
                                "Start",
                            ),
                        progress = TimeLineProgress.Past,
                        time =
                            StringResource.Value(
                                "10:00 AM",
                            ),
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.InProgress,
                        title =
                            StringResource.Value(
                                "Living Room",
                            ),
                        time =
                            StringResource.Value(
                                "~ 16 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum",
                            ),
                        progress = TimeLineProgress.Now,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NoIcon,
                        progress = TimeLineProgress.Future,
                        title =
                            StringResource.Value(
                                "Paused: <current room>",
                            ),
                        innerIcon = TimeLineIconState.Paused,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Kitchen",
                            ),
                        time =
                            StringResource.Value(
                                "~ 28 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum & Mop",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Pad wash",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Empty bin",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.End,
                        title =
                            StringResource.Value(
                                "End",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                ),
        )
    }

/**
 * The seven events match timeLineListPreview5 field for field and in the same order, so both
 * lambdas hand PreviewTimeLineEvents equal lists. Each lambda builds its own list literal, so
 * editing one leaves the other unchanged.
 */
internal val timeLineListPreview6 =
    @Composable {
        // As in timeLineListPreview5, the pause row pairs NoIcon with innerIcon = Paused under
        // Future progress. It sits between the InProgress Now row for Living Room and the first
        // NotStarted Future row for Kitchen. Start is the only Past event, and End closes the
        // list.
        PreviewTimeLineEvents(
            events =
                listOf(
                    TimeLineEvent(
                        iconState = TimeLineIconState.Start,
                        title =
                            StringResource.Value(
                                "Start",
                            ),
                        progress = TimeLineProgress.Past,
                        time =
                            StringResource.Value(
                                "10:00 AM",
                            ),
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.InProgress,
                        title =
                            StringResource.Value(
                                "Living Room",
                            ),
                        time =
                            StringResource.Value(
                                "~ 16 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum",
                            ),
                        progress = TimeLineProgress.Now,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NoIcon,
                        progress = TimeLineProgress.Future,
                        title =
                            StringResource.Value(
                                "Paused: <current room>",
                            ),
                        innerIcon = TimeLineIconState.Paused,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Kitchen",
                            ),
                        time =
                            StringResource.Value(
                                "~ 28 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum & Mop",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Pad wash",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Empty bin",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.End,
                        title =
                            StringResource.Value(
                                "End",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                ),
        )
    }

/**
 * Six events that match timeLineListPreview4 except for the Now row's time, which is "~ 15 min"
 * instead of "~ 14 min". The icon states, progress values, titles and descriptions are all the
 * same as in that list.
 */
internal val timeLineListPreview7 =
    @Composable {
        // Only the time string on the second event differs from timeLineListPreview4. Any visible
        // difference between the two previews therefore comes from that text alone.
        PreviewTimeLineEvents(
            events =
                listOf(
                    TimeLineEvent(
                        iconState = TimeLineIconState.Start,
                        title =
                            StringResource.Value(
                                "Start",
                            ),
                        progress = TimeLineProgress.Past,
                        time =
                            StringResource.Value(
                                "10:00 AM",
                            ),
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.InProgress,
                        title =
                            StringResource.Value(
                                "Living Room",
                            ),
                        time =
                            StringResource.Value(
                                "~ 15 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum & Mop",
                            ),
                        progress = TimeLineProgress.Now,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Kitchen",
                            ),
                        time =
                            StringResource.Value(
                                "~ 28 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum & Mop",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Pad wash",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Empty bin",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.End,
                        title =
                            StringResource.Value(
                                "End",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                ),
        )
    }

/**
 * Six events in which the Now row for Living Room uses the Skip icon. Its time is "1 min", written
 * without the "~ " prefix that the Future estimates use. After the Now row, the sequence matches
 * timeLineListPreview7: Kitchen, Pad wash, Empty bin, End.
 */
internal val timeLineListPreview8 =
    @Composable {
        // Skip is used as an icon state only in this list within the file. Here it appears as the
        // Now row between a Past Start and NotStarted Future rows, with a description of "Vacuum &
        // Mop".
        PreviewTimeLineEvents(
            events =
                listOf(
                    TimeLineEvent(
                        iconState = TimeLineIconState.Start,
                        title =
                            StringResource.Value(
                                "Start",
                            ),
                        progress = TimeLineProgress.Past,
                        time =
                            StringResource.Value(
                                "10:00 AM",
                            ),
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.Skip,
                        title =
                            StringResource.Value(
                                "Living Room",
                            ),
                        time =
                            StringResource.Value(
                                "1 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum & Mop",
                            ),
                        progress = TimeLineProgress.Now,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Kitchen",
                            ),
                        time =
                            StringResource.Value(
                                "~ 28 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum & Mop",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Pad wash",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Empty bin",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.End,
                        title =
                            StringResource.Value(
                                "End",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                ),
        )
    }

/**
 * Seven events for a cancelled routine. Start is followed by Living Room at Percentage(50) with
 * Past progress. Next comes a NoIcon row titled "Routine cancelled" whose innerIcon is
 * CancelledSolid, also Past. Kitchen then uses the CancelledSolid icon as the Now row, and Pad
 * wash, Empty bin and End follow as Future.
 */
internal val timeLineListPreview9 =
    @Composable {
        // CancelledSolid is used twice: once as innerIcon under NoIcon and once as the main
        // iconState. Both ways of supplying that state appear in the same list. Unlike the pause
        // rows in timeLineListPreview5 and timeLineListPreview6, this NoIcon row is Past rather
        // than Future. The Percentage(50) row's time "20 min" has no "~ " prefix, and the Kitchen
        // row passes a description but no time.
        PreviewTimeLineEvents(
            events =
                listOf(
                    TimeLineEvent(
                        iconState = TimeLineIconState.Start,
                        title =
                            StringResource.Value(
                                "Start",
                            ),
                        progress = TimeLineProgress.Past,
                        time =
                            StringResource.Value(
                                "10:00 AM",
                            ),
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.Percentage(50),
                        title =
                            StringResource.Value(
                                "Living Room",
                            ),
                        progress = TimeLineProgress.Past,
                        time =
                            StringResource.Value(
                                "20 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum & Mop",
                            ),
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NoIcon,
                        progress = TimeLineProgress.Past,
                        title =
                            StringResource.Value(
                                "Routine cancelled",
                            ),
                        innerIcon = TimeLineIconState.CancelledSolid,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.CancelledSolid,
                        title =
                            StringResource.Value(
                                "Kitchen",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum & Mop",
                            ),
                        progress = TimeLineProgress.Now,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Pad wash",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Empty bin",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.End,
                        title =
                            StringResource.Value(
                                "End",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                ),
        )
    }

/**
 * Eight events in which the Now row is a task, not the first room. Start is followed by a Complete
 * Living Room (Past, "4 min", "Vacuum"), then Pad wash as InProgress and Now. Living Room,
 * Kitchen, Pad wash, Empty bin and End follow as Future. Living Room and Pad wash each appear
 * twice, so titles are not unique within a list.
 */
internal val timeLineListPreview10 =
    @Composable {
        // The two Pad wash rows differ only in icon and progress: InProgress with Now versus
        // NotStarted with Future. Neither has a time or description. The second Living Room row
        // carries "~ 12 min", while the completed first one carries "4 min". Both share the
        // description "Vacuum".
        PreviewTimeLineEvents(
            events =
                listOf(
                    TimeLineEvent(
                        iconState = TimeLineIconState.Start,
                        title =
                            StringResource.Value(
                                "Start",
                            ),
                        progress = TimeLineProgress.Past,
                        time =
                            StringResource.Value(
                                "10:00 AM",
                            ),
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.Complete,
                        title =
                            StringResource.Value(
                                "Living Room",
                            ),
                        progress = TimeLineProgress.Past,
                        time =
                            StringResource.Value(
                                "4 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum",
                            ),
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.InProgress,
                        title =
                            StringResource.Value(
                                "Pad wash",
                            ),
                        progress = TimeLineProgress.Now,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Living Room",
                            ),
                        time =
                            StringResource.Value(
                                "~ 12 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Kitchen",
                            ),
                        time =
                            StringResource.Value(
                                "~ 28 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum & Mop",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Pad wash",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Empty bin",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.End,
                        title =
                            StringResource.Value(
                                "End",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                ),
        )
    }

/**
 * Uses the same eight-event layout as timeLineListPreview10. The only change is the third event,
 * which becomes a Now row titled "Charging" with the Charging icon instead of the InProgress Pad
 * wash row.
 */
internal val timeLineListPreview11 =
    @Composable {
        // Because only the third event differs from timeLineListPreview10, comparing the two
        // previews shows a Charging Now row against an InProgress one with everything else fixed.
        // Here Pad wash appears just once, as a Future NotStarted row near the end. The Charging
        // row has neither time nor description.
        PreviewTimeLineEvents(
            events =
                listOf(
                    TimeLineEvent(
                        iconState = TimeLineIconState.Start,
                        title =
                            StringResource.Value(
                                "Start",
                            ),
                        progress = TimeLineProgress.Past,
                        time =
                            StringResource.Value(
                                "10:00 AM",
                            ),
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.Complete,
                        title =
                            StringResource.Value(
                                "Living Room",
                            ),
                        progress = TimeLineProgress.Past,
                        time =
                            StringResource.Value(
                                "4 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum",
                            ),
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.Charging,
                        title =
                            StringResource.Value(
                                "Charging",
                            ),
                        progress = TimeLineProgress.Now,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Living Room",
                            ),
                        time =
                            StringResource.Value(
                                "~ 12 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Kitchen",
                            ),
                        time =
                            StringResource.Value(
                                "~ 28 min",
                            ),
                        description =
                            StringResource.Value(
                                "Vacuum & Mop",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Pad wash",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.NotStarted,
                        title =
                            StringResource.Value(
                                "Empty bin",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                    TimeLineEvent(
                        iconState = TimeLineIconState.End,
                        title =
                            StringResource.Value(
                                "End",
                            ),
                        progress = TimeLineProgress.Future,
                    ),
                ),
        )
    }
