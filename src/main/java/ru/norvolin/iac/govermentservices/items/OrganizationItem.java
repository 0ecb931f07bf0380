/*
 * Reference data of one organization: id, title, description, working hours, web site, email,
 * address, phone, fax, executives and owning category id. Values are set only by the constructor
 * and read through getters, so an instance never changes; toString returns the title.
 */
package ru.norvolin.iac.govermentservices.items;

/** 
* <b>OrganizationItem</b>
*  Запись в списке организаций.
*/

public class OrganizationItem {
	private Integer id;
	private String title;
	private String description;
	private String workingHours;
	private String webSite;
	private String email;
	private String address;
	private String phone;
	private String fax;
	private String executives;
	private Integer categoryId;
	
	/**
	 * Arguments are assigned strictly by position: nine strings in the order shown, then the
	 * category id. Swapping two string arguments still compiles but misplaces the fields.
	 */
	public OrganizationItem(Integer id, String title, String description, String workingHours, 
			String webSite, String email, String address, String phone, String fax, String executives, Integer catId){
		this.id = id;
		this.title=title;
		this.description=description;
		this.workingHours=workingHours;
		this.webSite=webSite;
		this.email=email;
		this.address=address;
		this.phone=phone;
		this.fax=fax;
		this.executives=executives;
		this.categoryId=catId;
	}
	
	public Integer getId(){
		return id;
	}
	public String getTitle(){
	   	return title;
    }
	public String getDescription(){
	   	return description;
    }
	public String getWorkingHours(){
	   	return workingHours;
    }
	public String getWebSite(){
	   	return webSite;
    }
	public String getEmail(){
	   	return email;
    }
	public String getAddress(){
	   	return address;
    }
	public String getPhone(){
	   	return phone;
    }
	public String getFax(){
	   	return fax;
    }
	public String getExecutives(){
	   	return executives;
    }
	public Integer getCatId(){
	   	return categoryId;
    }

		@Override
		public String toString() {
			return this.getTitle();
    }
}
