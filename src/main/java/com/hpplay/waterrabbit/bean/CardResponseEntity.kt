/*
 * Maps card JSON: a response holds a list of Cards, each carrying app and movie lists and Tabs
 * with their own movies, while CardPage wraps a page of Cards with total and page counts. Every
 * list field starts as an empty ArrayList.
 */
package com.hpplay.waterrabbit.bean

import java.util.Objects

/**
 * 卡片json数据映射类
 */
class CardResponseEntity {

    var data: ArrayList<Card> = arrayListOf()

    override fun toString(): String {
        return "CardResponseEntity(data=$data)"
    }


    class Card {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var openType: String? = null
        var androidAppLink: String? = null
        var androidScheme: String? = null
        var title: String? = null
        var subTitle: String? = null
        var coverImg: String? = null
        var type: Int = 0
        var apps: ArrayList<NewHotPlayDataBean> = arrayListOf()
        var movies: ArrayList<NewHotPlayDataBean> = arrayListOf()

        var mainTitle: String? = null
        var tabs: ArrayList<Tab> = arrayListOf()

        /**
         * Cards are equal when their ids match regardless of the other fields, so two Cards with
         * null ids count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || Card::class.java != other.javaClass) return false
            val card = other as Card
            return id == card.id
        }

        /**
         * Hashes only id, which keeps it consistent with equals.
         */
        override fun hashCode(): Int {
            return Objects.hash(id)
        }

        /**
         * Prints only id, name, type and title, leaving out the nested lists.
         */
        override fun toString(): String {
            return "Card(id=$id, name=$name, type=$type, title=$title)"
        }


    }


    class Tab {
        var id: String? = null
        var name: String? = null
        var coverImg: String? = null
        var mediaType: String? = null
        var movies: ArrayList<NewHotPlayDataBean> = arrayListOf()

        override fun toString(): String {
            return "Tab(id=$id, name=$name)"
        }
    }

    data class CardPage(
        var total: Int,
        var pages: Int,
        var records: ArrayList<Card>
    )


}
