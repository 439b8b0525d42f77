/*
 * Orders a mixed list of pages and folders by an integer sort code. The code splits into a field
 * selector (sortType / 2) and a direction bit (even or odd). Each compare reads dates, names and
 * order indexes from either variant. It may then group folders or pages first, compares the chosen
 * field, and flips the sign for even codes.
 */
package com.fentafen.novewrite.model

import com.fentafen.novewrite.data.normalizeName

class PageListItemCompalator(val sortType: Int): Comparator<PageListItem> {

    override fun compare(a: PageListItem, b: PageListItem): Int {
        // Even types compare updateDate and odd ones createdDate; 2–3 group folders first, 4–5
        // group pages first, 6 uses names, and anything else uses orderindex. For example,
        // sortType 5 gives type 2.
        var type = (sortType/2f).let{
            kotlin.math.floor(it).toInt()
        }
        val asc = (sortType%2 == 0)
        var result: Int

        val apage = a as? PageListItem.Page
        val bpage = b as? PageListItem.Page
        val afolder = a as? PageListItem.Folder
        val bfolder = b as? PageListItem.Folder

        val auD =
                when(a){
                    is PageListItem.Folder -> a.folder.updateDate
                    is PageListItem.Page-> a.page.updateDate
                }
        val buD =
                when(b){
                    is PageListItem.Folder -> b.folder.updateDate
                    is PageListItem.Page-> b.page.updateDate
                }
        // For folders the creation key is their updateDate, so creation-date sorts order folders
        // by update time.
        val acD = a.let {
            when (it) {
                is PageListItem.Folder -> it.folder.updateDate
                is PageListItem.Page -> it.page.createdDate
            }
        }
        val bcD = b.let {
            when (it) {
                is PageListItem.Folder -> it.folder.updateDate
                is PageListItem.Page -> it.page.createdDate
            }
        }
        val aN = when(a){
            is PageListItem.Folder -> a.folder.name
            is PageListItem.Page -> a.page.name
        }
        val bN = when(b){
            is PageListItem.Folder -> b.folder.name
            is PageListItem.Page -> b.page.name
        }

        val aindex = a.let {
            when (it) {
                is PageListItem.Folder -> it.folder.orderindex
                is PageListItem.Page -> it.page.orderindex
            }
        }
        val bindex = b.let {
            when (it) {
                is PageListItem.Folder -> it.folder.orderindex
                is PageListItem.Page -> it.page.orderindex
            }
        }

        if(type==2 || type==3) {
            // When exactly one side is a folder, the folder comes first, and this early return
            // skips the direction flip below.
            if ((afolder != null) != (bfolder != null)) {
                return if (b is PageListItem.Folder) 1 else -1
            }
        }

        // Mirror of the folder rule: a page comes before a folder in either direction.
        if((type==4 || type==5) && (apage!=null)!= (bpage!=null)){
            return if (b is PageListItem.Page) 1 else -1
        }
        result = when(type){
            1, 3, 5-> {
                acD!!.compareTo(bcD!!)
            }
            0, 2, 4->{
                auD!!.compareTo(buD!!)
            }
            6->{
                val aNormalized = normalizeName( aN)
                val bNormalized = normalizeName( bN)

                // Matches a leading number after at most one non-digit, such as "#12".
                val regex = Regex("^[^0-9]?([0-9]+)[^0-9]?")
                val numbera = regex.find(aNormalized)?.groupValues?.getOrNull(1)
                val numberb = regex.find(bNormalized)?.groupValues?.getOrNull(1)
                // When both names have a leading number, every digit run is compared numerically
                // in order, then by run count, then by the full normalized text; "2-1" against
                // "10" gives -1, since 2 < 10.
                if(numbera!=null&&numberb!=null){
                    val intRegex = Regex("[0-9]+")
                    val aNum = intRegex.findAll(aNormalized).map { it.value.toLong() }.toList()
                    val bNum = intRegex.findAll(bNormalized).map { it.value.toLong() }.toList()
                    var r = 0
                    for (i in 0 until minOf(aNum.size, bNum.size)) {
                        r = aNum[i].compareTo(bNum[i])
                        if (r != 0) break // 最初に異なる数値で比較を打ち切る
                    }
                    if (r == 0) {
                        r = aNum.size.compareTo(bNum.size)
                    }
                    if (r == 0) {
                        r = aNormalized.compareTo(bNormalized)
                    }
                    r
                } else if(numbera!=null&&numberb==null){
                    1
                } else if(numbera==null&&numberb!=null){
                    -1
                }else{
                    // Neither name has a leading number, so the raw, unnormalized names are
                    // compared.
                    aN.compareTo(bN)
                }
            }
            else->{
                // Equal indexes fall back to creation date reversed, so newer items come first.
                val result = (aindex!!-bindex!!).toInt()
                if (result != 0) result else acD!!.compareTo(bcD!!)*(-1)
            }
        }
        // An even sortType negates the result, so sortType 0 puts the most recently updated item
        // first; type 7 keeps its order for either bit.
        if(asc&&type!=7){
            result *= -1
        }
        return result
    }

}
