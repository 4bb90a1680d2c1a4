package com.brinonia.clickpro.data.api.model

/**
 * 脚本市场数据模型
 */
data class ScriptMarketVo(
    val id: Long? = null,
    val categoryId: Long? = null,
    val name: String? = null,
    val handle: String? = null,
    val description: String? = null,
    val scriptCode: String? = null,
    val codeType: String? = null,
    val author: String? = null,
    val authorId: Long? = null,
    val authorAvatar: String? = null,
    val downloadCount: Long? = null,
    val goodReviewCount: Long? = null,
    val reviewCount: Long? = null,
    val publishDate: String? = null,
    val icon: String? = null,
    val cover: String? = null,
    val fileUrl: String? = null,
    val fileName: String? = null,
    val fileSize: Long? = null,
    val fileMd5: String? = null,
    val isHot: Int? = null,
    val isFree: Int? = null,
    val price: Double? = null,
    val vipOnly: Int? = null,
    val sortIndex: Long? = null,
    val status: Int? = null,
    val remark: String? = null,
    val updateIp: String? = null
)
