package ai.local

import android.content.Context
import com.google.ai.edge.litertlm.Engine
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * The on-device model: loads the downloaded model file into one LiteRT-LM engine and asks it for
 * plans (a whole command, or one round of the agent loop) and image descriptions.
 */
object LocalModelPlanner {
    @JvmField
    @Volatile
    var engine: Engine? = null

    @JvmField
    @Volatile
    var lastError: String? = null

    private val engineLock = Mutex()

    private const val STEP_TYPES = """可用的 step（type 与字段）：
- open_app {"appName"}：打开应用
- click_text {"keyword"}：点击含该文字的控件；"第N个" 表示第 N 个内容
- click_nth {"index","itemLabel"}：点击第 index 个内容卡片
- input_text {"text","fieldHint"}：在输入框输入文字
- input_to_field {"text","fieldKeywords":[…]}：在匹配关键词的输入框输入
- search_in_app {"query"}：在当前应用内搜索
- open_comment / focus_comment / send_comment：打开评论区 / 点评论输入框 / 点发送
- post_comment {"text"}：发表评论
- swipe_up / swipe_down / swipe_left / swipe_right：滑动
- wait {"seconds"}：等待
- back / home：返回 / 回到桌面
- observe_screen {"seconds"}：等待页面稳定后重新观察"""

    private const val PLAN_PROMPT = """你是安卓手机自动化助手。把用户指令拆成可以依次执行的步骤。
只输出一个 JSON 对象：{"reply":"一句话说明要做什么","steps":[{"type":"…",…}]}。
$STEP_TYPES"""

    private const val AGENT_PROMPT = """你是安卓手机自动化助手，正在一步步完成用户的任务。
根据任务、已执行的步骤和当前屏幕，决定本轮要执行的步骤。
只输出一个 JSON 对象：{"status":"continue|done|failed","reply":"给用户的说明","steps":[{"type":"…",…}]}。
本轮步骤执行后任务即完成时 status 为 done；还需要观察新页面再继续时为 continue；无法完成时为 failed。
$STEP_TYPES"""

    private const val IMAGE_PROMPT = """你是手机屏幕图片识别助手。按用户的要求看图，只输出一个 JSON 对象：
{"mode":"describe","content":"识别出的内容","reply":"给用户的说明"}，
或要在图上操作时 {"mode":"actions","actions":[{"type":"tap|long_press|swipe","x":0,"y":0,"x1":0,"y1":0,"x2":0,"y2":0,"duration":0}],"reply":"…"}；
坐标以图片左上角为原点、按图片像素计。"""

    /** Loads the model file once; later calls return at once while the engine is loaded. */
    @JvmName("initEngine")
    suspend fun initEngine(context: Context): Result<Unit> = engineLock.withLock {
        if (engine != null) return Result.success(Unit)
        val modelFile = ModelDownloader2(context.applicationContext).getModelFile()
        if (!ModelDownloader2.isModelFileValid(modelFile)) {
            lastError = "模型未下载"
            return Result.failure(IllegalStateException("模型未下载"))
        }
        @Suppress("UNCHECKED_CAST")
        val load = EngineInitContinuation(modelFile, context, null) as suspend CoroutineScope.() -> Any
        when (val outcome = withContext(Dispatchers.IO, load)) {
            is Throwable -> Result.failure(outcome)
            else -> Result.success(Unit)
        }
    }

    /** Sends one prompt to the model, loading it first; callback turns the reply into JSON. */
    @JvmName("requestPlan")
    suspend fun requestPlan(
        prompt: String,
        userPrompt: String,
        label: String,
        logTag: String,
        callback: (String, String) -> JSONObject,
        context: Context,
    ): Result<JSONObject> {
        initEngine(context).onFailure { return Result.failure(it) }
        val current = engine ?: return Result.failure(IllegalStateException(lastError ?: "模型未加载"))
        return withContext(Dispatchers.IO) {
            PromptRunner(current, prompt, userPrompt, label, logTag, callback).run()
        }
    }

    /** A whole plan for one command: {"reply", "steps"}. */
    @JvmName("planFromCommand")
    suspend fun planFromCommand(context: Context, instruction: String, screen: String): Result<JSONObject> =
        requestPlan(PLAN_PROMPT, "指令：$instruction\n\n$screen", "plan", "规划", ::toJson, context)

    /** One round of the agent loop: {"status", "reply", "steps"}. */
    @JvmName("planAgentStep")
    suspend fun planAgentStep(
        context: Context,
        instruction: String,
        screen: String,
        history: List<String>,
        lastResult: String?,
    ): Result<JSONObject> {
        val userPrompt = buildString {
            appendLine("任务：$instruction")
            appendLine()
            appendLine(if (history.isEmpty()) "已执行：（无）" else "已执行：\n" + history.joinToString("\n"))
            if (!lastResult.isNullOrBlank()) appendLine("上一轮结果：$lastResult")
            appendLine()
            append(screen)
        }
        return requestPlan(AGENT_PROMPT, userPrompt, "agent", "Agent 规划", ::toJson, context)
    }

    /** Describes an image file, or plans taps on it, through the model's vision input. */
    @JvmName("describeImage")
    suspend fun describeImage(
        imagePath: String,
        prompt: String,
        width: Int,
        height: Int,
        context: Context,
    ): Result<RecognizeImageResult> {
        initEngine(context).onFailure { return Result.failure(it) }
        val current = engine ?: return Result.failure(IllegalStateException(lastError ?: "模型未加载"))
        return withContext(Dispatchers.IO) {
            ImageRecognitionRunner(current, IMAGE_PROMPT, null, imagePath, prompt, width, height).run()
        }
    }

    /** describeImage as the JSON text that ResponseParser reads back. */
    @JvmName("runInference")
    suspend fun runInference(context: Context, imagePath: String, width: Int, height: Int, prompt: String): Result<String> =
        describeImage(imagePath, prompt, width, height, context).map { Gson().toJson(it) }

    // A reply that is no JSON object keeps its text under "raw", for PlanParser.parseActions.
    private fun toJson(responseText: String, callName: String): JSONObject {
        val json = PlanParser.closeTruncatedSteps(PlanParser.extractJson(responseText))
        return try {
            JSONObject(json).put("raw", responseText)
        } catch (e: JSONException) {
            JSONObject().put("raw", responseText)
        }
    }
}
