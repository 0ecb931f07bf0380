package ru.norvolin.iac.govermentservices.db;

/**
 * Value holder for one entry of a service step; there are no setters, so fields change only
 * through construction.
 */
public class StepElements {
    private String title;  //заголовок этапа
    private String type;  //тип данных инфо по этапу (стр,док)
    private Integer id; //ID этапа
    private Integer preq_id; //ID адреса получения документа, не используется для заголовков этапа 
    private Integer serv_id; //ID услуги, к которой относится
    private String desc; //описание (адреса и проч.)


    public StepElements (String title, String type, Integer id, Integer preq_id, Integer serv_id){
        this.title = title;
        this.type = type;
        this.id = id;
        this.preq_id = preq_id;
        this.serv_id = serv_id;
        // Without a description, desc is "" rather than null.
        this.desc = "";
    }

    public StepElements (String title, String type, Integer id, Integer preq_id, Integer serv_id, String desc){
        this.title = title;
        this.type = type;
        this.id = id;
        this.preq_id = preq_id;
        this.serv_id = serv_id;
        this.desc = desc;
    }

    public String getTitle(){
        return title;
    }

    public String getDesc() { return desc;}

    public String getType() { return type;}

    public Integer getId() { return id;}

    public Integer getPReqId() { return preq_id;}

    public Integer getServId() { return serv_id;}

    /**
     * Only the title is returned, so any text view of this object shows just the title, and null
     * when the title is null.
     */
    @Override
    public String toString() {
        return getTitle();
    }
}
