/*
 * Each invoke builds a new MeetingController, passing null to its constructor.
 */
package com.hpplay.waterrabbit.control

private object MeetingControllerInstanceProvider :
    Function0<MeetingController> {
    override fun invoke(): MeetingController {
        return MeetingController(null)
    }

}
