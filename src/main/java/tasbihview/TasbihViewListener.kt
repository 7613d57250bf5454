package tasbihview

interface TasbihViewListener {
    fun onTasbihFinished()

    /**
     * count is the count before the milestone was reached, longVibrateCount the milestone period.
     */
    fun onTasbihIterated(count: Int, longVibrateCount: Int)
}
