/*
 * One row linking values by Integer keys: its own id, req_id, group_id, step and parentReq_id, all
 * set once by the constructor and read through getters; unlike the other items it keeps the
 * default toString.
 */
package ru.norvolin.iac.govermentservices.items.org_registration;

public class ServiceRequisiteItem {
	private Integer id;
	private Integer req_id;
	private Integer group_id;
	private Integer step;
	private Integer parentReq_id;
	
	public ServiceRequisiteItem(Integer id, Integer req_id, Integer group_id, Integer step, Integer parentReq_id){
		this.id=id;
		this.req_id=req_id;
		this.group_id=group_id;
		this.step=step;
		this.parentReq_id=parentReq_id;
	}
	
	public Integer getId(){
		return id;
	}
	public Integer getReqId(){
		return req_id;
	}
	public Integer getGroupId(){
		return group_id;
	}
	public Integer getStep(){
		return step;
	}
	public Integer getParentReqId(){
		return parentReq_id;
	}
}
