/*
 * Holds fixed, step-by-step install guides for several TV brands, and picks the right guide from a
 * brand string. Each brand has a private read-only list of InstallStep values, built once when the
 * object is first used. Each step pairs an instruction, written as a raw string that trimIndent
 * strips of its shared leading indentation, with an imageName made of a per-brand folder and a
 * step file name. The order of each list is the order the steps are shown in. getStepsForBrand is
 * the only public entry point, and it returns one of these shared lists or an empty list.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

/**
 * 各品牌安装引导步骤（文字说明 + 截图）
 */
object InstallGuides {

    // 海信/HX 安装引导步骤
    private val hxSteps = listOf(
        // 步骤1：按HOME回到首页
        InstallStep(
            instruction = """
                按遥控器 HOME 键回到首页
                按上方向键调出顶部快捷栏，找到「我的应用」，按确认
            """.trimIndent(),
            imageName = "hx/step2"
        ),
        // 步骤2：点击应用中心
        InstallStep(
            instruction = """
                右边那个蓝色大方块就是「应用中心」
                移过去，按确认进去
            """.trimIndent(),
            imageName = "hx/step3"
        ),
        // 步骤3：点击应用搜索
        InstallStep(
            instruction = """
                在左下角找到「应用搜索」，移过去，按确认进去
            """.trimIndent(),
            imageName = "hx/step4"
        ),
        // 步骤4：输入LBTP
        InstallStep(
            instruction = """
                用方向键在键盘上逐个选 L、B、T、P
                每选一个字母按一次确认键
                右边出现「乐播投屏」后，移过去按确认
            """.trimIndent(),
            imageName = "hx/step5"
        ),
        // 步骤5：下载
        InstallStep(
            instruction = """
                找到绿色的「安装」按钮，按确认
                等进度条跑完就好，不用动
            """.trimIndent(),
            imageName = "hx/step7"
        ),
        // 步骤6：打开
        InstallStep(
            instruction = """
                「安装」变成「打开」了
                装好啦！
            """.trimIndent(),
            imageName = "hx/step8"
        )
    )

    // TCL 安装引导步骤
    private val tclSteps = listOf(
        // 步骤1：点击应用商店
        InstallStep(
            instruction = """
                回到首页后，向左移动到「应用中心」，进入「应用中心」界面，找到红色的「应用商店」图标，移过去，按确认进去
            """.trimIndent(),
            imageName = "tcl/step1"
        ),
        // 步骤2：点击搜索框
        InstallStep(
            instruction = """
                向左移动到「放大镜图标」后，向下进入「字母区域」
            """.trimIndent(),
            imageName = "tcl/step2"
        ),
        // 步骤3：输入LBTP
        InstallStep(
            instruction = """
                用方向键在键盘上逐个选 L、B、T、P
                每选一个字母按一次确认键
                看到「乐播投屏」的大图标，移过去按确认
            """.trimIndent(),
            imageName = "tcl/step4"
        ),
        // 步骤4：下载
        InstallStep(
            instruction = """
                找到白色的「安装」按钮，按确认
                等进度条跑完就好，不用动
            """.trimIndent(),
            imageName = "tcl/step5"
        ),
        // 步骤5：安装成功
        InstallStep(
            instruction = """
                弹出「安装成功」了！
                装好啦！
            """.trimIndent(),
            imageName = "tcl/step6"
        )
    )

    // 小米安装引导步骤
    private val xiaomiSteps = listOf(
        // 步骤1：点击应用中心
        InstallStep(
            instruction = """
                按遥控器 HOME 键回到首页
                顶部找到「应用中心」，按确认进入
            """.trimIndent(),
            imageName = "xiaomi/step1"
        ),
        // 步骤2：点击应用搜索
        InstallStep(
            instruction = """
                进来了，左上角有个放大镜图标
                移过去，按确认进入搜索
            """.trimIndent(),
            imageName = "xiaomi/step2"
        ),
        // 步骤3：输入LBTP
        InstallStep(
            instruction = """
                用方向键在键盘上逐个选 L、B、T、P
                每选一个字母按一次确认键
                看到「乐播投屏」出现，移过去按确认
            """.trimIndent(),
            imageName = "xiaomi/step4"
        ),
        // 步骤4：下载
        InstallStep(
            instruction = """
                找到蓝色的「下载」按钮，按确认
                等进度条跑完就好，不用动
            """.trimIndent(),
            imageName = "xiaomi/step5"
        ),
        // 步骤5：打开
        InstallStep(
            instruction = """
                看到「打开」按钮了！
                装好啦！
            """.trimIndent(),
            imageName = "xiaomi/step6"
        )
    )

    // Le/乐视 安装引导步骤
    private val letvSteps = listOf(
        // 步骤1：进入应用中心或我的应用
        InstallStep(
            instruction = """
                按遥控器 HOME 键回到首页,向右移动到「应用中心」；或选择顶部「我的应用」按确认进入
            """.trimIndent(),
            imageName = "letv/step1"
        ),
        // 步骤2：点击我的应用
        InstallStep(
            instruction = """
                进入「应用中心」界面
                左侧找到「我的应用」模块，移过去，按确认进入
            """.trimIndent(),
            imageName = "letv/step2"
        ),
        // 步骤3：点击应用商店
        InstallStep(
            instruction = """
                在已安装应用界面，找到「应用商店」图标
                移过去，按确认进入
            """.trimIndent(),
            imageName = "letv/step3"
        ),
        // 步骤4：点击搜索框
        InstallStep(
            instruction = """
                在应用商店右上角找到「搜索」
                按确认进入
            """.trimIndent(),
            imageName = "letv/step4"
        ),
        // 步骤5：输入LBTP
        InstallStep(
            instruction = """
                用方向键在键盘上逐个选 L、B、T、P
                每选一个字母按一次确认键
                右边出现「乐播投屏」，移过去按确认
            """.trimIndent(),
            imageName = "letv/step5"
        ),
        // 步骤6：下载
        InstallStep(
            instruction = """
                找到「下载」按钮，按确认
                等进度条跑完就好，不用动
            """.trimIndent(),
            imageName = "letv/step6"
        ),
        // 步骤7：完成
        InstallStep(
            instruction = """
                「安装完成」啦！
                装好啦！
            """.trimIndent(),
            imageName = "letv/step7"
        )
    )

    // Huawei/华为/荣耀 安装引导步骤
    private val huaweiSteps = listOf(
        // 步骤1：点击全部应用
        InstallStep(
            instruction = """
                按遥控器 HOME 键回到首页
                底部找到「全部应用」，按确认进去
            """.trimIndent(),
            imageName = "huawei/step1"
        ),
        // 步骤2：点击应用中心
        InstallStep(
            instruction = """
                在应用网格里找到「应用中心」
                移过去，按确认进入
            """.trimIndent(),
            imageName = "huawei/step2"
        ),
        // 步骤3：点击应用搜索
        InstallStep(
            instruction = """
                应用中心顶部有个放大镜图标
                移过去，按确认进入搜索
            """.trimIndent(),
            imageName = "huawei/step3"
        ),
        // 步骤4：输入LBTP
        InstallStep(
            instruction = """
                用方向键在键盘上逐个选 L、B、T、P
                每选一个字母按一次确认键
                输入框出现「LBTP」就对了
            """.trimIndent(),
            imageName = "huawei/step4"
        ),
        // 步骤5：选中乐播投屏
        InstallStep(
            instruction = """
                右边出现「乐播投屏」
                移过去按确认
            """.trimIndent(),
            imageName = "huawei/step5"
        ),
        // 步骤6：下载
        InstallStep(
            instruction = """
                找到「安装」按钮，按确认
                等进度条跑完就好，不用动
            """.trimIndent(),
            imageName = "huawei/step6"
        ),
        // 步骤7：安装完成
        InstallStep(
            instruction = """
                「安装完成」啦！
                装好啦！
            """.trimIndent(),
            imageName = "huawei/step7"
        )
    )

    // Konka/康佳 安装引导步骤
    private val konkaSteps = listOf(
        // 步骤1：点击应用中心
        InstallStep(
            instruction = """
                按遥控器 HOME 键回到首页后，向左移动进入「应用中心」界面
            """.trimIndent(),
            imageName = "konka/step1"
        ),
        // 步骤2：点击应用搜索
        InstallStep(
            instruction = """
                在底部按钮里找到「应用搜索」
                移过去，按确认
            """.trimIndent(),
            imageName = "konka/step2"
        ),
        // 步骤3：输入LBTP
        InstallStep(
            instruction = """
                用方向键在键盘上逐个选 L、B、T、P
                每选一个字母按一次确认键
                输入框出现「LBTP」就对了
            """.trimIndent(),
            imageName = "konka/step3"
        ),
        // 步骤4：选中乐播投屏
        InstallStep(
            instruction = """
                右边出现「乐播投屏」
                移过去按确认
            """.trimIndent(),
            imageName = "konka/step4"
        ),
        // 步骤5：下载
        InstallStep(
            instruction = """
                找到「下载」按钮，按确认
                等进度条跑完就好，不用动
            """.trimIndent(),
            imageName = "konka/step5"
        ),
        // 步骤6：安装完成
        InstallStep(
            instruction = """
                「安装完成」啦！
                装好啦！
            """.trimIndent(),
            imageName = "konka/step6"
        )
    )

    // Haier/海尔 安装引导步骤
    private val haierSteps = listOf(
        // 步骤1：点击我的应用
        InstallStep(
            instruction = """
                按遥控器 HOME 键回到首页后，按方向键选中上方「我的应用」，或按菜单键在左下弹出菜单中，选中「我的应用」，按确认键
            """.trimIndent(),
            imageName = "haier/step1"
        ),
        // 步骤2：点击搜索
        InstallStep(
            instruction = """
                进来后顶部找到「搜索」
                移过去，按确认
            """.trimIndent(),
            imageName = "haier/step2"
        ),
        // 步骤3：输入LBTP
        InstallStep(
            instruction = """
                用方向键在键盘上逐个选 L、B、T、P
                每选一个字母按一次确认键
                输入框出现「LBTP」就对了
            """.trimIndent(),
            imageName = "haier/step3"
        ),
        // 步骤4：选中乐播投屏
        InstallStep(
            instruction = """
                右边出现「乐播投屏」
                移过去按确认
            """.trimIndent(),
            imageName = "haier/step4"
        ),
        // 步骤5：下载
        InstallStep(
            instruction = """
                找到「安装」按钮，按确认
                等进度条跑完就好，不用动
            """.trimIndent(),
            imageName = "haier/step5"
        ),
        // 步骤6：安装完成
        InstallStep(
            instruction = """
                「安装完成」啦！
                装好啦！
            """.trimIndent(),
            imageName = "haier/step6"
        )
    )

    // Changhong/长虹 安装引导步骤
    private val changhongSteps = listOf(
        // 步骤1：点击应用中心
        InstallStep(
            instruction = """
                按遥控器 HOME 键回到首页后，向左移动进入「应用中心」界面，按方向键选中左下方的「我的应用」，按确认进入
            """.trimIndent(),
            imageName = "changhong/step1"
        ),
        // 步骤2：点击应用商店
        InstallStep(
            instruction = """
                进来后找到「应用商店」图标
                移过去，按确认进入
            """.trimIndent(),
            imageName = "changhong/step2"
        ),
        // 步骤3：点击搜索
        InstallStep(
            instruction = """
                应用商店左上角有个放大镜
                移过去，按确认进入搜索
            """.trimIndent(),
            imageName = "changhong/step3"
        ),
        // 步骤4：输入LBTP
        InstallStep(
            instruction = """
                用方向键在键盘上逐个选 L、B、T、P
                每选一个字母按一次确认键
                输入框出现「LBTP」就对了
            """.trimIndent(),
            imageName = "changhong/step4"
        ),
        // 步骤5：选中乐播投屏
        InstallStep(
            instruction = """
                左边出现「乐播投屏」
                移过去按确认
            """.trimIndent(),
            imageName = "changhong/step5"
        ),
        // 步骤6：下载
        InstallStep(
            instruction = """
                找到「下载」按钮，按确认
                等进度条跑完就好，不用动
            """.trimIndent(),
            imageName = "changhong/step6"
        ),
        // 步骤7：安装完成
        InstallStep(
            instruction = """
                「安装成功」啦！
                装好啦！
            """.trimIndent(),
            imageName = "changhong/step7"
        )
    )

    // Skyworth/创维 安装引导步骤
    private val skyworthSteps = listOf(
        // 步骤1：点击应用中心
        InstallStep(
            instruction = """
                按遥控器 HOME 键回到首页后，向左移动进入「应用中心」界面
            """.trimIndent(),
            imageName = "skyworth/step1"
        ),
        // 步骤2：点击应用搜索
        InstallStep(
            instruction = """
                进来后找到「应用搜索」入口
                移过去，按确认
            """.trimIndent(),
            imageName = "skyworth/step2"
        ),
        // 步骤3：输入LBTP
        InstallStep(
            instruction = """
                用方向键在键盘上逐个选 L、B、T、P
                每选一个字母按一次确认键
                输入框出现「LBTP」就对了
            """.trimIndent(),
            imageName = "skyworth/step3"
        ),
        // 步骤4：选中乐播投屏
        InstallStep(
            instruction = """
                搜索结果里出现「乐播投屏」
                移过去按确认
            """.trimIndent(),
            imageName = "skyworth/step4"
        ),
        // 步骤5：下载
        InstallStep(
            instruction = """
                找到「下载」按钮，按确认
                等进度条跑完就好，不用动
            """.trimIndent(),
            imageName = "skyworth/step5"
        ),
        // 步骤6：安装成功
        InstallStep(
            instruction = """
                「安装成功」啦！
                装好啦！
            """.trimIndent(),
            imageName = "skyworth/step6"
        )
    )

    /**
     * 获取指定品牌的安装引导步骤
     *
     * @param brand 品牌名称
     * @return 该品牌的安装引导步骤列表
     */
    fun getStepsForBrand(brand: String): List<InstallStep> {
        // The brand is normalized before matching: lowercase() uses the root locale, and trim()
        // only drops leading and trailing whitespace. For example, " TCL " becomes "tcl" and
        // returns tclSteps, and "MI" becomes "mi" and returns xiaomiSteps. Inner spaces are kept,
        // so "mi tv" matches nothing. Chinese aliases pass through lowercase() unchanged. A blank
        // or unknown brand reaches the else branch and gets an empty list, never null, so callers
        // should read an empty result as "no guide". Every alias appears in only one branch. Each
        // call returns the same list instance for a given brand.
        return when (brand.lowercase().trim()) {
            "skyworth", "创维", "coocaa", "酷开" -> skyworthSteps
            "changhong", "长虹", "chiq" -> changhongSteps
            "haier", "海尔" -> haierSteps
            "konka", "康佳" -> konkaSteps
            "hisense", "海信", "hx" -> hxSteps
            "tcl" -> tclSteps
            "xiaomi", "小米", "mitv", "mi" -> xiaomiSteps
            "huawei", "华为", "honor", "荣耀" -> huaweiSteps
            "letv", "leshi", "le", "乐视" -> letvSteps
            else -> emptyList()  // 其他品牌不提供引导
        }
    }
}
