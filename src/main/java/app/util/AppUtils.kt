/*
 * Holds a set of unrelated static helpers in the companion object of AppUtils, whose instances act
 * only as a response handler that copies header values into d_2 metadata. The helpers cover
 * slicing text around a packed selection, unsigned random ranges, animator and Compose modifier
 * setup, argument checks, tri-state byte encoding, key={value} result parsing, a size-capped log
 * file and hex-encoded AES encryption. The encryption helpers come in pairs: encryptAes and
 * decryptAes share getAesKey and getDefaultIv, while encryptToHex and decryptFromHex go through
 * encryptWithKey and decryptWithKey, which store a random 16-byte salt ahead of the cipher text
 * and use an IV from getIvBytes. The logging helpers share logDir, logFileName and logHeader,
 * which must be set before writeLogFile writes anything, and both logging methods are synchronized
 * on the companion object. Many helpers that touch files, crypto or parsing swallow exceptions and
 * return null, an empty result or a default value instead.
 */
package app.util

import numbers.UnsignedInt
import numbers.UnsignedLong

import app.ui.callbacks.CanvasHelpers

import layout.SettingsItems
import layout.StateReaderKt

import ranges.ReplyHandler
import ranges.OrderStateHolder

import textinput.ChatUiState

import richtext.PackedRange
import richtext.ShareLinkAction

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils
import android.view.View

import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.graphics.graphicsLayer
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder

import com.google.android.gms.common.api.internal.l_2

import java.io.BufferedReader
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.StringWriter
import java.io.Writer
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

import kotlin.math.pow

import graphics.OutlineShape
import graphics.ProfileInfo
import graphics.ShapeDefaults

import animation.ChangePasswordUiState
import animation.Converters
import animation.OrderTrackingUiState

import io.sink.UpdateInfo

import app.identity.NetworkInfoFetcher
import app.identity.ActiveNetworkInfoCallable
import app.identity.NetworkInfoFilter

import app.security.tasks.LogReporter

import errors.ComposeErrorHandler

import crash.MutableIntStateKt

import status.TrackingComposables

import random.RandomSource

import format.MessageBuilder

import textutil.StringHelpers

import codec.ByteEncoder
import codec.KeyDerivation

import stats.EventLogger

import report.ExceptionInfo

import http.HttpResponse

import handler.ResponseHandler

/**
 * Only handle is declared on the instance; every other helper is reached through the companion
 * object.
 */
class AppUtils : l_2, ResponseHandler {
    /**
     * Headers are copied only when bceResponse.a() is a d_2; otherwise nothing happens. The method
     * returns false whatever the headers contain.
     */
    override fun handle(response: HttpResponse, bceResponse: com.baidubce.model.b_2): Boolean {
        val metadata = bceResponse.a()
        if (metadata is com.baidubce.services.bos.model.d_2) {
            val appendMetadata: com.baidubce.services.bos.model.d_2 = metadata


            appendMetadata.t(response.header(""))
            // The offset header is parsed with toLong, so a non-numeric value throws
            // NumberFormatException out of handle. When the header is absent, u is never called.
            if (response.header("x-bce-next-append-offset") != null) {
                appendMetadata.u((response.header("x-bce-next-append-offset"))!!.toLong())
            }
            // Location is copied only when the header is present, so an earlier value on the
            // metadata is kept when it is missing.
            if (response.header("Location") != null) {
                metadata.q(response.header("Location"))
            }
        }
        return false
    }

    companion object {
        fun lastLayoutNode(state: StateReaderKt): StateReaderKt {
            var current: SettingsItems = state.ownerNode()

            // Each step looks at the parent's root. If that root is virtual, the walk moves up to
            // the parent; otherwise it jumps straight to that root. The loop ends once the current
            // node has no parent or its parent has no root.
            while (current.parentNode()?.rootNode() != null) {
                val prevTail = current.parentNode()?.rootNode()

                if (prevTail!!.isVirtual()) {
                    current = current.parentNode()!!
                } else {
                    val tail = current.parentNode()
                    current = tail!!.rootNode()!!
                }
            }

            // The result is the delegate of the final node's outer coordinator, and the !! on
            // return throws if that delegate is null.
            val last = current.outerCoordinator().delegateCoordinator()

            return last!!
        }

        /**
         * The start and end offsets are unpacked from the single packed selection value, so a
         * collapsed selection (start equal to end) yields an empty sequence.
         */
        fun selectedText(m: ChatUiState): ShareLinkAction {
            val content = m.content()
            val selection = m.selection()
            val start = PackedRange.start(selection)
            val end = PackedRange.end(selection)
            return content.subSequence(start, end)
        }

        /**
         * Takes at most maxChars characters starting at the selection end, clamped to the text
         * length. Example: end 5, maxChars 10, length 8 gives the range 5 to 8.
         */
        fun textAfterCursor(m: ChatUiState, maxChars: Int): ShareLinkAction {
            return m.content().subSequence(
                PackedRange.end(m.selection()),
                kotlin.math.min(PackedRange.end(m.selection()) + (maxChars.toLong()).toInt(), m.text().length)
            )
        }


        /**
         * Takes at most maxChars characters ending at the selection start, clamped at 0. Example:
         * start 3, maxChars 10 gives max(0, -7) = 0, so the range is 0 to 3.
         */
        fun textBeforeCursor(m: ChatUiState, maxChars: Int): ShareLinkAction {
            return m.content()
                .subSequence(
                    kotlin.math.max(0, (PackedRange.start(m.selection()) - (maxChars.toLong()).toInt())),
                    PackedRange.start(m.selection())
                )
        }

        /**
         * Unlike the standard library checkNotNull, this returns Unit and throws
         * NullPointerException with the given message instead of IllegalStateException.
         */
        fun checkNotNull(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }


        /**
         * Returns true if the first bytes of this buffer contain no control characters other than whitespace.
         */
        fun UpdateInfo.buddy(): Boolean {
            // Looks at no more than 16 code points taken from the first 64 bytes. Returns false on
            // the first control character that is not whitespace, and on a truncated code point.
            try {
                val prefix = UpdateInfo()
                val byteCount: Long = this.size()
                // copyTo duplicates bytes into prefix without consuming this buffer, so the caller
                // still has all of its data afterwards.
                this.copyTo(prefix, 0L, if (byteCount <= 64L) byteCount else 64L)
                for (i in 0..15) {
                    // Running out of bytes before 16 code points have been read, including an
                    // empty buffer, counts as plain text.
                    if (prefix.exhausted()) {
                        return true
                    }
                    val codePoint: Int = prefix.readCodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (_: EOFException) {
                return false // Truncated UTF-8 sequence.
            }
        }

        /**
         * Runs the caller's configuration lambda on a fresh NavArgumentBuilder and pairs the built
         * argument with name.
         */
        fun buildDestination(builder: NavArgumentBuilder.() -> Unit, name: String): NamedNavArgument {
            val argumentBuilder = NavArgumentBuilder()
            builder(argumentBuilder)
            return NamedNavArgument(
                name,
                argumentBuilder.build()
            )
        }


        /**
         * Returns a random unsigned value within [range].
         *
         * @throws IllegalArgumentException if this range is empty.
         */
        fun RandomSource.Default.nextIntInRange(range: ReplyHandler): Int {
            if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")

            // Treats range as unsigned. If last is below the unsigned maximum, last + 1 cannot
            // wrap, so the exclusive form is used directly.
            return if (range.last() xor Int.MIN_VALUE < Int.MAX_VALUE) {
                nextUIntInRange(range.first(), range.last() + 1)
            } else if (range.first() xor Int.MIN_VALUE > Int.MIN_VALUE) {
                // Here last is the unsigned maximum but first is above zero, so both bounds are
                // shifted down by one and the result is shifted back up. Example: first 5, last -1
                // (unsigned max) draws from [4, -1) and adds 1.
                nextUIntInRange(range.first() - 1, range.last()) + 1
            } else {
                // The range covers every unsigned value, so any Int is a valid result.
                nextInt()
            }
        }

        /**
         * Returns a random unsigned value from [fromInclusive] (inclusive) to [untilExclusive] (exclusive).
         *
         * @throws IllegalArgumentException if [untilExclusive] is not greater than [fromInclusive].
         */
        fun RandomSource.Default.nextUIntInRange(fromInclusive: Int, untilExclusive: Int): Int {
            // Flipping the sign bit maps unsigned order onto signed order. Example: 0 becomes
            // Int.MIN_VALUE and 0x80000000 becomes 0, so a signed comparison and nextInt work on
            // the shifted bounds.
            val untilExclusive_2 = untilExclusive xor Int.MIN_VALUE
            val fromInclusive_2 = fromInclusive xor Int.MIN_VALUE
            if (untilExclusive_2 <= fromInclusive_2) {
                throw IllegalArgumentException(
                    ComposeErrorHandler.rangeMessage(
                        UnsignedInt.asString(fromInclusive),
                        UnsignedInt.asString(untilExclusive)
                    )
                )
            }
            // The drawn value is flipped back with the same xor, returning it to the unsigned
            // encoding.
            return nextInt(fromInclusive_2, untilExclusive_2) xor Int.MIN_VALUE
        }

        /**
         * Returns a random unsigned long value within [range].
         *
         * @throws IllegalArgumentException if this range is empty.
         */
        fun RandomSource.Default.nextLongInRange(range: OrderStateHolder): Long {
            if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")

            // Uses the same three cases as nextIntInRange with 64-bit values: an exclusive bound
            // when last + 1 cannot wrap, a shift by one when first is above zero, and otherwise
            // any Long.
            return if (range.last() xor Long.MIN_VALUE < Long.MAX_VALUE) {
                nextULongInRange(range.first(), range.last() + 1L)
            } else if (range.first() xor Long.MIN_VALUE > Long.MIN_VALUE) {
                nextULongInRange(range.first() - 1L, range.last()) + 1L
            } else {
                nextLong()
            }
        }

        /**
         * Returns a random unsigned long value from [fromInclusive] (inclusive) to [untilExclusive] (exclusive).
         *
         * @throws IllegalArgumentException if [untilExclusive] is not greater than [fromInclusive].
         */
        fun RandomSource.Default.nextULongInRange(fromInclusive: Long, untilExclusive: Long): Long {
            // The sign-bit flip lets signed comparison and nextLong operate on unsigned bounds, as
            // in nextUIntInRange.
            val untilExclusive_2 = untilExclusive xor Long.MIN_VALUE
            val fromInclusive_2 = fromInclusive xor Long.MIN_VALUE
            if (untilExclusive_2 <= fromInclusive_2) {
                throw IllegalArgumentException(
                    ComposeErrorHandler.rangeMessage(
                        UnsignedLong.asString(fromInclusive),
                        UnsignedLong.asString(untilExclusive)
                    )
                )
            }
            return nextLong(fromInclusive_2, untilExclusive_2) xor Long.MIN_VALUE
        }

        /**
         * Plays the given `animators` together, after adding a no-op animator at the front whose duration
         * covers the latest end time of all of them.
         */
        fun playAnimatorsTogether(set: AnimatorSet, animators: ArrayList<Animator>) {
            // Find the maximum end time of the list of animators.
            var maxDuration: Long = 0
            // The end time of each animator is its start delay plus its duration. Example: A with
            // delay 100 and duration 300, and B with delay 0 and duration 350, give a maximum of
            // 400.
            for (i in 0..<animators.size) {
                val animator: Animator? = animators.get(i)
                // A null entry in the list throws NullPointerException here through the !!.
                val duration: Long = animator!!.getStartDelay() + animator.getDuration()
                maxDuration = kotlin.math.max(maxDuration, duration)
            }

            // An empty animation that only carries the total duration.
            val dummy: Animator = ValueAnimator.ofInt(0, 0)
            dummy.setDuration(maxDuration)
            // The dummy is inserted into the caller's own list at index 0, so the list keeps the
            // extra animator after the call. An empty list yields a single dummy with duration 0.
            animators.add(0, dummy)
            set.playTogether(animators)
        }

        fun View.setOnBackPressedDispatcherOwner(onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
            // Stores the owner as a view tag under a fixed resource id, so a later lookup with the
            // same id on this view finds it.
            this.setTag(2131231222, onBackPressedDispatcherOwner)
        }

        /**
         * Draws a shadow behind the content when [elevation] is positive or [clip] is set.
         *
         * @param elevation the radius of the shadow.
         * @param shape defines the shape of the content and the shadow.
         * @param clip defines if the content should be clipped to the provided [shape]. By default this
         * is true if the elevation is positive, false otherwise.
         * @param ambientColor color used to draw an ambient shadow on the content
         * @param spotColor color used to draw a spot shadow below the content
         */
        fun Modifier.shadow(
            elevation: Float,
            shape: OutlineShape = ShapeDefaults.rectangle(),
            clip: Boolean = elevation > 0f,
            ambientColor: Long = ProfileInfo.defaultColor(),
            spotColor: Long = ProfileInfo.defaultColor()
        ): Modifier =
            if (elevation > 0f || clip) {
                // Adds the shadow layer when elevation is positive or clipping was requested. With
                // the default clip, a positive elevation turns clipping on.
                this.then(
                    ShadowGraphicsLayerElement(
                        elevation,
                        shape,
                        clip,
                        ambientColor,
                        spotColor
                    )
                )
            } else {
                // Zero or negative elevation with clip false leaves the modifier chain unchanged.
                this
            }

        /**
         * Returning Nothing lets callers use this in expression position, for example after an
         * elvis operator.
         */
        fun throwIllegalArgument(message: String): Nothing {
            throw IllegalArgumentException(message)
        }

        fun throwIllegalArgumentMessage(message: String): Nothing {
            throw IllegalArgumentException(message)
        }

        fun throwIllegalState(message: String): Nothing {
            throw IllegalStateException(message)
        }

        /**
         * Formats [area] rounded to one decimal place.
         */
        fun floatToString(area: Float): String {
            if (area.isNaN()) return ""
            if (area.isInfinite()) {
                return if (area < 0f) "-Infinity" else "Infinity"
            }

            // crossingSegment is always 1, so the scale factor is 10 and the result keeps one
            // decimal place.
            val crossingSegment = kotlin.math.max(1, 0)
            val shippingCost = 10.0.pow(crossingSegment.toDouble()).toFloat()
            val round = area * shippingCost
            val breakdown = round.toInt()
            // Rounds half up on the scaled value. Example: 2.345 scales to 23.45, truncates to 23,
            // and the remainder 0.45 is below 0.5, so the result is 2.3; 2.36 gives 23.6, which
            // rounds to 24 and then 2.4.
            val stock = if ((round - breakdown) < 0.5f) breakdown else breakdown + 1
            val hit = stock.toFloat() / shippingCost

            // Because crossingSegment is 1, the Float form is always returned, so 3f prints as
            // "3.0".
            return if (crossingSegment > 0) hit.toString() else hit.toInt().toString()
        }

        fun checkLineRange(minLines: Int, maxLines: Int) {
            // Both bounds must be positive; for example (0, 5) fails this first check.
            if (minLines <= 0 || maxLines <= 0) {
                throw IllegalArgumentException(
                    MessageBuilder.describeBoth(minLines, maxLines, "both minLines ", " and maxLines ", " must be greater than zero")
                )
            }
            // Example: (2, 1) passes the positivity check but fails here, while (3, 3) is
            // accepted.
            if (minLines > maxLines) {
                throw IllegalArgumentException(
                    CanvasHelpers.describePair(minLines, maxLines, "minLines ", " must be less than or equal to maxLines ")
                )
            }
        }

        /**
         * Encodes a nullable Boolean as a byte: true is 1, false is 0 and null is -1.
         * byteToBoolean reverses it.
         */
        fun booleanToByte(state: Boolean?): Byte {
            return when (state) {
                true -> 1
                false -> 0
                else -> -1
            }
        }

        /**
         * Maps ordinals 0 to 5 onto the values 1 to 6. Example: ordinal 3 returns 4, and an
         * out-of-range ordinal such as 9 falls through to 1.
         */
        fun toValueFromOrdinal(ordinal: Int): Int {
            val values = intArrayOf(1, 2, 3, 4, 5, 6)
            values.forEach { value ->
                if (value.dec() == ordinal) return value
            }
            return 1
        }

        fun equalsNullSafe(a: Any?, b: Any?): Boolean {
            // The identity check covers the case where both are null; otherwise a non-null a
            // decides through its equals.
            return a === b || a != null && a.equals(b)
        }

        /**
         * Only 0 and 1 map to a Boolean. Every other byte, including -1 from booleanToByte(null),
         * returns null.
         */
        fun byteToBoolean(flags: Byte): Boolean? {
            return when (flags) {
                0.toByte() -> {
                    false
                }
                1.toByte() -> {
                    true
                }
                else -> {
                    null
                }
            }
        }

        /**
         * Only the four listed codes have names; any other value throws IllegalArgumentException
         * with no message.
         */
        fun priorityName(priority: Int): String {
            return when (priority) {
                100 -> "HIGH_ACCURACY"
                102 -> "BALANCED_POWER_ACCURACY"
                104 -> "LOW_POWER"
                105 -> "PASSIVE"
                else -> throw IllegalArgumentException()
            }
        }

        /**
         * Starts with the float converter, the given value and velocity, both time stamps at
         * Long.MIN_VALUE and the running flag false.
         */
        fun createAnimatable(
            initialValue: Float,
            initialVelocity: Float = 0f
        ): OrderTrackingUiState<Float, ChangePasswordUiState> = OrderTrackingUiState(
            Converters.floatConverter(),
            initialValue,
            ChangePasswordUiState(initialVelocity),
            Long.MIN_VALUE,
            Long.MIN_VALUE,
            false
        )

        fun buildLiteralString(): String {
            var s = ""
            // Steps through indices 0, 4, up to 56, which is 15 iterations, appending one
            // character from the literal each time.
            for (i in 0 until 58 step 4) {
                s = StringHelpers.builderOf(s).append("".get(i)).toString()
            }
            return s
        }

        /**
         * Encrypts with AES/CBC/PKCS5Padding using getAesKey and getDefaultIv, then hex-encodes
         * the result. decryptAes reverses it with the same key and IV.
         */
        fun encryptAes(plain: String): String? {
            var bytes: ByteArray? = null
            try {
                val key = getAesKey()
                val clear = plain.toByteArray()
                val skeySpec = SecretKeySpec(key, "AES")
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                val ivParameterSpec = IvParameterSpec(getDefaultIv())
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec)
                // Any failure during key setup or encryption is swallowed, bytes stays null and
                // the method returns null.
                bytes = cipher.doFinal(clear)
            } catch (e: Exception) {
            }
            if (bytes != null) {
                val hex = StringBuffer(2 * bytes.size)
                for (aByte in bytes) {
                    // Each byte becomes two uppercase hex digits, high nibble first. The masks
                    // keep indices in 0 to 15 even for negative bytes: -1 gives "FF" and 0x3C
                    // gives "3C".
                    hex.append(HEX_CHARS.get((aByte.toInt() shr 4) and 0x0f) as Char)
                    hex.append(HEX_CHARS.get(aByte.toInt() and 0x0f) as Char)
                }
                return hex.toString()
            }
            return null
        }

        /**
         * 读取文件内容
         */
        fun readFileText(dir: String, file: String): String? {
            // Returns null when the file does not exist. An IOException partway through returns
            // whatever was read up to that point.
            val sb = StringBuilder()
            var br: BufferedReader? = null
            try {
                val logFile = File(dir, file)
                if (!logFile.exists()) {
                    return null
                }
                br = BufferedReader(InputStreamReader(FileInputStream(logFile), "UTF-8"))
                var tmp: String?
                while (br.readLine().also { tmp = it } != null) {
                    sb.append(tmp)
                }
            } catch (e: IOException) {
            } finally {
                if (br != null) {
                    try {
                        br.close()
                    } catch (e: Throwable) {
                    }
                }
            }
            return sb.toString()
        }

        fun parseResult(exceptionInfo: ExceptionInfo, result: String): HashMap<String, String?> {
            // Builds a fallback map from the status code, memo and an empty result. It is returned
            // only if parsing throws.
            val code = TrackingComposables.fromCode(6001)
            val map = HashMap<String, String?>()
            map.put("resultStatus", TrackingComposables.codeOf(code).toString())
            map.put("memo", TrackingComposables.memoOf(code))
            map.put("result", "")
            try {
                // On success the parsed map is returned as is, without the fallback resultStatus
                // and memo entries.
                return parseKeyValueBlocks(result)
            } catch (t: Throwable) {
                EventLogger.logException(exceptionInfo, "", "FormatResultEx", t)
            }
            return map
        }


        // Parses blocks of the form key={value} separated by ';'.
        fun parseKeyValueBlocks(content: String): HashMap<String, String?> {
            // Splits on ';' first, so values cannot contain ';'. Example: "a={1};b={x}" yields a=1
            // and b=x, and for a duplicate key the later block wins.
            val blocks = Pattern.compile(";").split(content)
            val map = HashMap<String, String?>()
            for (block in blocks) {
                // A block without "={" makes indexOf return -1 and substring throw, which fails
                // the whole parse.
                val key = block.substring(0, block.indexOf("={"))
                val marker = StringHelpers.concat(key, "={")
                // The value ends at the last '}' in the block, so braces nested inside a value are
                // kept.
                val value = block.substring(
                    block.indexOf(marker) + marker.length,
                    block.lastIndexOf("}")
                )
                map.put(key, value)
            }
            return map
        }


        /**
         * writeLogFile writes nothing while this or logHeader is empty.
         */
        @JvmField
        var logFileName: String = ""

        /**
         * 要写入的内容
         */
        @JvmField
        var logHeader: String = ""

        /**
         * 日志文件目录
         */
        @JvmField
        var logDir: String = ""

        @Synchronized
        fun logThrowable(e: Throwable?) {
            // A null throwable still writes a line, made of just the header, ", " and an empty
            // trace.
            val list = ArrayList<String?>()
            val trace: String
            if (e != null) {
                val writer = StringWriter()
                e.printStackTrace(PrintWriter(writer))
                trace = writer.toString()
            } else {
                trace = ""
            }
            list.add(trace)
            writeLogFile(list)
        }

        @Synchronized
        fun writeLogFile(content: ArrayList<String?>) {
            // Both the file name and the header must be non-empty, as judged by
            // ComposeErrorHandler.isEmpty; otherwise the call does nothing.
            if (ComposeErrorHandler.isEmpty(logFileName) || ComposeErrorHandler.isEmpty(logHeader)) {
                return
            }

            val stringBuffer = StringBuffer()
            stringBuffer.append(logHeader)

            val iterator: Iterator<String?> = content.iterator()

            // Each item is appended after ", ", so a header "H" with items "x" and "y" produces
            // "H, x, y" followed by a newline.
            while (iterator.hasNext()) {
                val item = iterator.next() as String?
                stringBuffer.append(", $item")
            }

            stringBuffer.append("\n")

            try {
                val dir = File(logDir)
                if (!dir.exists()) {
                    // The result of mkdirs is not checked; if the directory cannot be made, the
                    // failure surfaces at createNewFile and is swallowed by the catch below.
                    dir.mkdirs()
                }

                val logFile = File(logDir, logFileName)
                if (!logFile.exists()) {
                    logFile.createNewFile()
                }

                // The limit compares the file size in bytes with the new text in chars. Example: a
                // 51000-byte file plus a 300-char line gives 51300, which is over 51200, so the
                // file is rewritten with only the new line.
                val length = logFile.length()
                // Append while the file stays within 50 KB, otherwise start over.
                val fileWriter: Writer = if ((length + stringBuffer.length.toLong()) <= 51200L) FileWriter(logFile, true) else FileWriter(logFile)
                fileWriter.write(stringBuffer.toString())
                fileWriter.flush()
                fileWriter.close()
            } catch (e: Exception) {
            }
        }

        /**
         * The same key is used by encryptAes and decryptAes, so changing the derivation input
         * makes previously stored cipher text unreadable.
         */
        fun getAesKey(): ByteArray? {
            return KeyDerivation.derive(byteArrayOf())
        }



        @JvmField
        var enabled: Boolean = false
        @JvmField
        var cachedValue: String = ""
        @JvmField
        var instance: AppUtils? = null

        /**
         * Returns the shared reporter, creating it and its [LogReporter] on first use.
         */
        fun getInstance(
            context: Context?,
            serviceSecret: String?
        ): MutableIntStateKt? {
            // A null context returns null without touching the singletons.
            if (context == null) {
                return null
            }
            // sInstance is checked outside the lock. The LogReporter is created only once, under
            // the class lock, and serviceSecret is used only on that first creation.
            if (MutableIntStateKt.sInstance == null) {
                synchronized(LogReporter::class.java) {
                    if (LogReporter.instance == null) {
                        LogReporter.instance = LogReporter(context, serviceSecret)
                    }
                    // The shared exception info is pointed at the LogReporter instance every time
                    // this block runs.
                    MutableIntStateKt.mExceptionInfo = LogReporter.instance!!
                }
                MutableIntStateKt.sInstance =
                    MutableIntStateKt()
            }
            return MutableIntStateKt.sInstance
        }


        /**
         * Must return the same bytes for encryption and decryption; the fallback gives 16 zero
         * bytes whenever derivation or encoding throws.
         */
        fun getDefaultIv(): ByteArray? {
            return try {
                KeyDerivation.derive(ByteEncoder.encode("".toByteArray(Charsets.UTF_8)))
            } catch (e: Exception) {
                ByteArray(16) // Zero IV on error
            }
        }

        /**
         * Uppercase hex digits indexed by nibble value, used by both hex encoders.
         */
        private val HEX_CHARS = charArrayOf(
            '0', '1', '2', '3',
            '4', '5', '6', '7',
            '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F'
        )

        fun parseExternalSdkData(data: String?): String? {
            var externalSdkData: String? = null
            return try {
                // Splits the data into "key=value" parts on ';' and drops trailing empty parts. A
                // null data throws through the !!, which is caught below.
                val sdkWxDataArr: Array<String> =
                    data!!.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                for (info1: String in sdkWxDataArr) {
                    // limit = 2 keeps any further '=' inside the value.
                    val info2: List<String> = info1.split("=".toRegex(), limit = 2)
                    if (info2.size == 2) {
                        val key: String = info2[0].trim()
                        val value: String = info2[1].trim()
                        if (TextUtils.equals(key, "externalSdkData")) {
                            // Drops the first and last characters of the value, for example
                            // "{abc}" becomes "abc". If the key repeats, the last match wins.
                            externalSdkData = value.substring(1, value.length - 1)
                        }
                    }
                }
                externalSdkData
            } catch (t: Throwable) {
                // On any error the value found so far, or null, is returned after the error is
                // recorded.
                MutableIntStateKt.recordError(t)
                externalSdkData
            }
        }

        fun createKeySpec(password: String): PBEKeySpec {
            // Loads a class by a name decoded through MutableIntStateKt.toBytes, instantiates it
            // and calls its nextBytes reflectively to fill a 16-byte array.
            val crime: Class<*> = Class.forName(String(MutableIntStateKt.toBytes("")))
            val `object` = crime.newInstance()
            val arg = ByteArray(16)
            val method: Method =
                crime.getMethod("nextBytes", *arrayOf<Class<*>>(arg.javaClass))
            method.setAccessible(true)
            // The filled array becomes the salt, so each call produces a fresh salt. That is why
            // encryptWithKey stores the salt next to the cipher text.
            method.invoke(`object`, *arrayOf<Any>(arg))
            // Ten iterations and a 128-bit key length; decryptWithKey rebuilds the spec with the
            // same two numbers, and they must stay equal.
            return PBEKeySpec(
                password.toCharArray(),
                arg,
                10,
                128
            )
        }

        fun getIvBytes(): ByteArray? {
            return try {
                MutableIntStateKt.toBytes(
                    buildString {
                        // Takes the characters at even indices 0 to 46, 24 characters in all,
                        // before converting them to bytes.
                        for (index in 0 until 48 step 2) {
                            append("".get(index))
                        }
                    }
                )
            } catch (e: Exception) {
                // On failure the stack trace is printed and a null IV is returned.
                e.printStackTrace()
                null
            }
        }

        fun extractGroup(text: String?, regexPattern: String?): String {
            return try {
                val pattern: Pattern = Pattern.compile("" + regexPattern + "")
                val matcher: Matcher = pattern.matcher(text)
                if (matcher.find()) {
                    // Returns capture group 2 of the first match. A pattern with fewer groups
                    // throws, which is caught and gives "?".
                    return matcher.group(2)
                }
                "?"
            } catch (t: Throwable) {
                MutableIntStateKt.recordError(t)
                "?"
            }
        }

        fun Modifier.alpha(alpha: Float): Modifier {
            // Exactly 1f skips the graphics layer; any other alpha adds a clipping layer.
            if (alpha == 1.0f) {
                return this
            }
            return this.graphicsLayer(alpha = alpha, clip = true)
        }

        // Output is the salt followed by the cipher text.
        fun encryptWithKey(
            keySpec: PBEKeySpec,
            data: ByteArray,
            iv: ByteArray?
        ): ByteArray {
            // The AES key comes from the factory applied to the password, salt, iteration count
            // and key length in keySpec.
            val encoded: ByteArray =
                SecretKeyFactory.getInstance("".toString()).generateSecret(keySpec).getEncoded()
            val secret: SecretKeySpec =
                SecretKeySpec(encoded, "AES")
            val cipher: Cipher =
                Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secret, IvParameterSpec(iv))
            val salt: ByteArray = keySpec.getSalt()!!
            // Sized as the cipher output plus the salt. Example: 20 bytes of data pad to 32 bytes
            // of cipher text, plus 16 bytes of salt, for 48 in all.
            val outputBuffer: ByteBuffer =
                ByteBuffer.allocate(cipher.getOutputSize(data.size) + salt.size)
            outputBuffer.put(salt)
            val inputBuffer: ByteBuffer = ByteBuffer.wrap(data)
            cipher.doFinal(inputBuffer, outputBuffer)
            // Returns the whole backing array, salt first, which is the layout decryptWithKey
            // expects.
            return outputBuffer.array()
        }


        // Expects the first 16 bytes of data to be the salt.
        fun decryptWithKey(
            keySpec: PBEKeySpec,
            data: ByteArray,
            iv: ByteArray?
        ): ByteArray? {
            // Data of 16 bytes or fewer holds at most the salt and no cipher text, so it returns
            // null.
            if (data.size <= 16) {
                return null
            }
            val saltBytes = data.copyOf(16)
            val secretSpec: PBEKeySpec =
                PBEKeySpec(keySpec.getPassword(), saltBytes, 10, 128)
            val factory: SecretKeyFactory =
                SecretKeyFactory.getInstance("".toString())
            val secretKey: SecretKeySpec =
                SecretKeySpec(factory.generateSecret(secretSpec).encoded, "AES")
            val cipher: Cipher =
                Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
            // Decrypts everything after the 16-byte salt; a wrong password or IV usually ends in a
            // padding exception thrown to the caller.
            return cipher.doFinal(data, 16, data.size - 16)
        }

        fun decryptFromHex(password: String?, data: String): String? {
            return try {
                val keySpec: PBEKeySpec = createKeySpec(password!!)
                // Parses two hex digits per byte, so "3cff" gives 0x3C and -1. With an odd length
                // the last digit is ignored.
                val bytes = ByteArray(data.length / 2)
                for (index in bytes.indices) {
                    val x: Int = index * 2
                    val byteValue: Int = data.substring(x, x + 2).toInt(16)
                    bytes[index] = byteValue.toByte()
                }
                val iv: ByteArray? = getIvBytes()
                // A null result is turned into an exception so that it takes the same catch path
                // and returns null.
                val decrypted: ByteArray = decryptWithKey(keySpec, bytes, iv)
                    ?: throw Exception()
                val result = String(decrypted)
                // Reject results containing control or non-ASCII bytes.
                for (b in result.toByteArray()) {
                    // Byte is signed, so this rejects the values 0 to 31 and 127; negative bytes
                    // are not caught by either test.
                    if (((b in 0..31) || (b >= 127))) {
                        return null
                    }
                }
                result
            } catch (e: Exception) {
                null
            }
        }

        fun decryptAes(hex: String): String? {
            return try {
                val key = getAesKey()
                // Hex-decodes the same way as decryptFromHex, ignoring a trailing odd digit.
                val bytes = ByteArray(hex.length / 2)
                for (index in bytes.indices) {
                    val x: Int = index * 2
                    val byteValue: Int = hex.substring(x, x + 2).toInt(16)
                    bytes[index] = byteValue.toByte()
                }
                val skeySpec = SecretKeySpec(key, "AES")
                val iv: ByteArray? = getDefaultIv()
                val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, IvParameterSpec(iv))
                val decrypted = cipher.doFinal(bytes)
                // Any decoding, padding or key error returns null instead of throwing.
                String(decrypted)
            } catch (e: Exception) {
                null
            }
        }

        fun encryptToHex(password: String, data: String): String? {
            return try {
                // The output is the salt followed by the cipher text, encoded in hex and using the
                // same IV source as decryptFromHex.
                val encrypted: ByteArray? = encryptWithKey(createKeySpec(password), data.toByteArray(), getIvBytes())
                if (encrypted == null) {
                    ""
                } else {
                    val hex = StringBuffer(2 * encrypted.size)
                    for (aByte in encrypted) {
                        // Uses the same nibble encoding as encryptAes, so -1 becomes "FF".
                        hex.append(HEX_CHARS.get((aByte.toInt() shr 4) and 0x0f)).append(HEX_CHARS.get(aByte.toInt() and 0x0f))
                    }
                    hex.toString()
                }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Throws an [IllegalArgumentException] with [message] if [value] is false.
         */
        fun checkArgument(message: String, value: Boolean) {
            if (!value) {
                throw IllegalArgumentException(message)
            }
        }


        /**
         * Throws an [IllegalArgumentException] if [value] is false. The message is built from [message]
         * with its placeholders replaced by [errorMessageArgs]; arguments left over are appended in brackets.
         */
        fun checkArgumentFormat(value: Boolean, message: String, vararg errorMessageArgs: Any?) {
            // Arguments not consumed by placeholders are appended in brackets. Example: two
            // leftover arguments 1 and 2 end the message with " [1, 2]".
            if (!value) {
                var cursor = 0
                var argIndex = 0
                val builder = StringBuilder(message.length + 16 * errorMessageArgs.size)
                var placeholderStart: Int
                while (argIndex < errorMessageArgs.size && message.indexOf("", cursor).also {
                        placeholderStart = it
                    } != -1) {
                    builder.append(message.substring(cursor, placeholderStart))
                    builder.append(errorMessageArgs[argIndex++])
                    cursor = placeholderStart + 2
                }
                builder.append(message.substring(cursor))
                if (argIndex < errorMessageArgs.size) {
                    builder.append(" [")
                    builder.append(errorMessageArgs[argIndex++])
                    while (argIndex < errorMessageArgs.size) {
                        builder.append(", ")
                        builder.append(errorMessageArgs[argIndex++])
                    }
                    builder.append(']')
                }
                throw IllegalArgumentException(builder.toString())
            }
        }

        /**
         * Creates a copy of [fromAnimatable] with the given value and velocity, keeping its converter,
         * its two time stamps and its running flag.
         */
        fun CopyAnimatable(
            fromAnimatable: OrderTrackingUiState<Float, ChangePasswordUiState>,
            startValue: Float = fromAnimatable.value,
            startVelocityVector: Float = fromAnimatable.velocity().value()
        ): OrderTrackingUiState<Float, ChangePasswordUiState> {
            // The time stamps and the running flag come from the source, while the value and
            // velocity default to the source's, so calling this with only the source gives an
            // equal copy.
            val lastFrameTime = fromAnimatable.lastFrameTime()
            val finishedTime = fromAnimatable.finishedTime()
            val running = fromAnimatable.running()
            val returnValue = OrderTrackingUiState(
                fromAnimatable.converter(),
                startValue,
                ChangePasswordUiState(startVelocityVector),
                lastFrameTime,
                finishedTime,
                running
            )
            return returnValue
        }


        /**
         * 获取网络类型
         *
         * @param context
         * @return the matching network type value; 1 for Wi-Fi, 16 if unknown
         */
        fun getNetworkType(context: Context?): Int {
            try {
                // A null context passes null on to ActiveNetworkInfoCallable.
                val applicationContext: Context? = if (context == null) null else context.getApplicationContext()
                val unit = TimeUnit.SECONDS
                val info: NetworkInfo? = NetworkInfoFetcher.fetch(
                    2,
                    10L,
                    unit,
                    NetworkInfoFilter(),
                    ActiveNetworkInfoCallable(applicationContext),
                    false,
                    10L,
                    unit,
                    null,
                    false
                )
                // For a mobile connection, the item whose mapped subtype equals the connection's
                // subtype is returned. Example: subtype 13 returns 10, and subtype 0 returns 1,
                // the same value Wi-Fi gets.
                if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    val subType: Int = info.getSubtype()
                    // An item outside 1 to 16 throws NullPointerException from the when below,
                    // which the outer catch turns into 16.
                    for (item: Int in TrackingComposables.allValues(16)) {
                        // Telephony subtype that corresponds to each value.
                        val mappedSubType: Int = when (item) {
                            1 -> 0
                            2 -> 1
                            3 -> 2
                            4 -> 4
                            5 -> 5
                            6 -> 6
                            7 -> 12
                            8 -> 8
                            9 -> 3
                            10 -> 13
                            11 -> 11
                            12 -> 9
                            13 -> 10
                            14 -> 15
                            15 -> 20
                            16 -> -1
                            else -> throw NullPointerException()
                        }
                        if (mappedSubType == subType) {
                            return item
                        }
                    }
                } else if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return 1
                }
            } catch (e: java.lang.Exception) {
            }
            // This is reached when there is no network info, when the connection is neither mobile
            // nor Wi-Fi, when no subtype matches, and after any exception.
            return 16
        }
    }
}
