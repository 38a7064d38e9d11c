/*
 * Gson maps a habit record and its nested lists of planted trees and punch records onto these
 * classes, using @SerializedName wherever the JSON key differs from the Kotlin property name.
 * Habit and PunchInfo replace the generated equals and hashCode so that some fields are left out
 * of comparison. PlantInfo keeps the data-class defaults. Companion objects hold named integer and
 * string codes.
 */
package cn.com.zendelor.punchforest.home.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so any key absent from the JSON comes through as null. The alternate
 * key on longestContinuousTimes lets either "optimumTime" or "continuousSign" fill it; if both
 * appear, the one Gson reads last wins.
 */
data class Habit(
    val id: String?,
    @SerializedName("habitCode")
    val idCode: String?,
    val icon: String?,
    @SerializedName("habitName")
    val name: String?,
    @SerializedName("isEasy")
    val mode: Int?,
    @SerializedName("type")
    val frequency: String?,
    @SerializedName("signDays")
    val frequencyDays: String?,
    @SerializedName("times")
    val frequencyTimes: Int?,
    @SerializedName("remind")
    val remindTime: String?,
    @SerializedName("question")
    val remindQuestion: String?,
    @SerializedName("treeId")
    val currentTreeId: String?,
    @SerializedName("treeIcon0")
    val currentTreeIcon0: String?,
    @SerializedName("treeIcon1")
    val currentTreeIcon1: String?,
    @SerializedName("treeIcon2")
    val currentTreeIcon2: String?,
    @SerializedName("treeIcon3")
    val currentTreeIcon3: String?,
    @SerializedName("treeIcon4")
    val currentTreeIcon4: String?,
    @SerializedName("treeIcon5")
    val currentTreeIcon5: String?,
    @SerializedName("treeIcon6")
    val currentTreeIcon6: String?,
    @SerializedName("treeIcon7")
    val currentTreeIcon7: String?,
    @SerializedName("treeIcon")
    val currentTreeIcon: String?,
    @SerializedName("status")
    val currentTreeStatus: Int?,
    @SerializedName("isSign")
    val isPunched: Int?,
    @SerializedName("totalSignTime")
    val totalPunchedTimes: Int?,
    @SerializedName("cycleTime")
    val frequencyPunchedTimes: Int?,
    @SerializedName(value = "optimumTime", alternate = ["continuousSign"])
    val longestContinuousTimes: Int?,
    @SerializedName("isShare")
    val isShared: Int?,
    @SerializedName("forestPlantTreeInfos")
    val forest: List<PlantInfo>?,
    @SerializedName("forestSignInfos")
    val punchInfos: List<PunchInfo>?
) {
    // Equality ignores currentTreeId, frequencyPunchedTimes and isShared.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass returns false for null and for any subclass instance, so equality
        // stays symmetric.
        if (javaClass != other?.javaClass) return false
        other as Habit
        if (id != other.id) return false
        if (idCode != other.idCode) return false
        if (icon != other.icon) return false
        if (name != other.name) return false
        if (mode != other.mode) return false
        if (frequency != other.frequency) return false
        if (frequencyDays != other.frequencyDays) return false
        if (frequencyTimes != other.frequencyTimes) return false
        if (remindTime != other.remindTime) return false
        if (remindQuestion != other.remindQuestion) return false
        if (currentTreeIcon0 != other.currentTreeIcon0) return false
        if (currentTreeIcon1 != other.currentTreeIcon1) return false
        if (currentTreeIcon2 != other.currentTreeIcon2) return false
        if (currentTreeIcon3 != other.currentTreeIcon3) return false
        if (currentTreeIcon4 != other.currentTreeIcon4) return false
        if (currentTreeIcon5 != other.currentTreeIcon5) return false
        if (currentTreeIcon6 != other.currentTreeIcon6) return false
        if (currentTreeIcon7 != other.currentTreeIcon7) return false
        if (currentTreeIcon != other.currentTreeIcon) return false
        if (currentTreeStatus != other.currentTreeStatus) return false
        if (isPunched != other.isPunched) return false
        if (totalPunchedTimes != other.totalPunchedTimes) return false
        if (longestContinuousTimes != other.longestContinuousTimes) return false
        // List equality compares element by element in order, so PunchInfo's own equals decides
        // whether punchInfos match. The same history in a different order is unequal.
        if (forest != other.forest) return false
        return punchInfos == other.punchInfos
    }

    // The hash covers exactly the fields equals compares, so equal habits always hash alike. A
    // field added to equals must be added here too. Each step multiplies by 31 and adds the next
    // field's hash, with null counting as 0, so for id = null and idCode = "a" the result after
    // two steps is 31 * 0 + 97 = 97.
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (idCode?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        // Nullable Int fields add their own value directly, so mode = 1 adds 1.
        result = 31 * result + (mode ?: 0)
        result = 31 * result + (frequency?.hashCode() ?: 0)
        result = 31 * result + (frequencyDays?.hashCode() ?: 0)
        result = 31 * result + (frequencyTimes ?: 0)
        result = 31 * result + (remindTime?.hashCode() ?: 0)
        result = 31 * result + (remindQuestion?.hashCode() ?: 0)
        result = 31 * result + (currentTreeIcon0?.hashCode() ?: 0)
        result = 31 * result + (currentTreeIcon1?.hashCode() ?: 0)
        result = 31 * result + (currentTreeIcon2?.hashCode() ?: 0)
        result = 31 * result + (currentTreeIcon3?.hashCode() ?: 0)
        result = 31 * result + (currentTreeIcon4?.hashCode() ?: 0)
        result = 31 * result + (currentTreeIcon5?.hashCode() ?: 0)
        result = 31 * result + (currentTreeIcon6?.hashCode() ?: 0)
        result = 31 * result + (currentTreeIcon7?.hashCode() ?: 0)
        result = 31 * result + (currentTreeIcon?.hashCode() ?: 0)
        result = 31 * result + (currentTreeStatus ?: 0)
        result = 31 * result + (isPunched ?: 0)
        result = 31 * result + (totalPunchedTimes ?: 0)
        result = 31 * result + (longestContinuousTimes ?: 0)
        result = 31 * result + (forest?.hashCode() ?: 0)
        result = 31 * result + (punchInfos?.hashCode() ?: 0)
        return result
    }

    // Generated equals and hashCode compare all four fields. Its "isEasy" key is the same key that
    // feeds Habit.mode.
    data class PlantInfo(
        @SerializedName("isEasy")
        val mode: Int?,
        val treeId: String?,
        val treeIcon: String?,
        val treeStatus: Int?
    )

    data class PunchInfo(
        val type: Int?,
        @SerializedName("signDate")
        val date: String?,
        @SerializedName("signMonth")
        val month: String?
    ) {
        // Equality ignores month.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as PunchInfo
            if (type != other.type) return false
            return date == other.date
        }

        override fun hashCode(): Int {
            // Starts from type itself, or 0 when it is null, then folds in date. For type = 0 and
            // date = "x" the result is 31 * 0 + 120 = 120. Leaving month out keeps this in step
            // with equals.
            var result = type ?: 0
            result = 31 * result + (date?.hashCode() ?: 0)
            return result
        }

        companion object {
            /**
             * Named codes for PunchInfo.type.
             */
            const val TYPE_PUNCHED = 0
            const val TYPE_DEAD = 1
        }
    }

    companion object {
        /**
         * Integer codes for the "isEasy" value.
         */
        const val MODE_NORMAL = 0
        const val MODE_STRICT = 1

        /**
         * String codes for the "type" key.
         */
        const val FREQUENCY_DAY = "day"
        const val FREQUENCY_WEEK = "week"
        const val FREQUENCY_MONTH = "month"

        /**
         * Both flags are 1, so a value of 1 carries its meaning only from the field it appears in.
         */
        const val PUNCHED = 1
        const val SHARED = 1
    }
}
