/*
 * One row of a choice list that can stand for a category, an organization or a hotline: id, title,
 * parent id, category flag and numeric type, fixed at construction. SearchActivity opens an
 * organization for type 2 and a hotline dialog for type 3; toString returns the title for
 * adapters.
 */
package ru.norvolin.iac.govermentservices.items;

/** <b>ChooseListItem</b>
*  Запись списка выбора для части Категории-Организации-Горячие линии.
*/
public class ChooseListItem {
private Integer elemId;
private String title;
private Integer parentId;
private Boolean isCat;
/**
 * Stays 0 when the four-argument constructor is used, since only the five-argument one assigns it.
 */
private Integer type=0;
public ChooseListItem(Integer id, String strTitle, Integer parentId, Boolean isCategory){
   this.elemId=id;
   this.title=strTitle;
   this.parentId=parentId;
   this.isCat=isCategory;
}
public ChooseListItem(Integer id, String strTitle, Integer parentId, Boolean isCategory, Integer type){
    this.type=type;
    this.elemId=id;
    this.title=strTitle;
    this.parentId=parentId;
    this.isCat=isCategory;
}
public Integer getId(){
   	return elemId;
}
public String getTitle(){
   	return title;
}
public Integer getParentId(){
   	return parentId;
}
public Boolean getIsCat(){
   	return isCat;
}
public Integer getType(){
    return this.type;
}
@Override
public String toString() {
	return this.getTitle();
}
	
}
