package ru.norvolin.iac.govermentservices.items.org_registration;

/**
 * A row of parentrequisite.csv: a requisite id and the id of its parent requisite.
 */
public class ParentRequisiteItem {
	private Integer id;
	private Integer parentId;

	public ParentRequisiteItem(Integer id, Integer parentId){
		this.id=id;
		this.parentId=parentId;
	}
	public Integer getId(){
		return id;
	}
	public Integer getParentId(){
		return parentId;
	}
}
