/*
 * Wraps an upload body as a multipart form-data part.
 */
package app.core

import okhttp3.MultipartBody
import okhttp3.RequestBody

/** 上传文件的表单分段：字段名 file，文件名为对象键。 */
object OssPartAssembler {
    /**
     * A null objectKey gives a part with no filename.
     */
    fun buildFilePart(objectKey: String?, body: RequestBody): MultipartBody.Part =
        MultipartBody.Part.createFormData("file", objectKey, body)
}
