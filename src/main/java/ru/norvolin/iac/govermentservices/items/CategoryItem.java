/*
 * Immutable category record holding an id, a title, the id of its parent category and a category
 * type, all set once by the constructor and read back through getters; toString yields the title
 * so list widgets display it.
 */
package ru.norvolin.iac.govermentservices.items;

/** 
* <b> CategoryItem </b>
*  Запись категории.
*/
public class CategoryItem {
private Integer id;
private String title;
private Integer parentId;
private Integer categoryType;


public CategoryItem(Integer intId, String strTitle, Integer parentId,Integer catType){
	this.id = intId;
	this.title = strTitle;
	this.parentId=parentId;
	this.categoryType=catType;
}

public Integer getId(){
	return id;
}

public String getTitle(){
	return title;
}

public Integer getParentId(){
	return parentId;
}

public Integer getCatType(){
	return categoryType;
}

@Override
public String toString() {
	return this.getTitle();
    }

}
