/*
 * Plain holder for one offer's strings, filled through its setters. App_Id and App_Logo have
 * setters but no getters, so nothing here reads them back. Install_Amount is kept as text, not a
 * number.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.ModelClass;

/**
 * One install offer of the AllAppData list.
 */
public class InstalAppModel {
    private String App_Id;
    private String App_PackageName;
    private String App_Logo;
    private String App_Name;
    private String Install_Amount;
    private String App_Desc;

    public void setApp_Id(String App_Id) {
        this.App_Id = App_Id;
    }

    public String getApp_PackageName() {
        return App_PackageName;
    }

    public void setApp_PackageName(String App_PackageName) {
        this.App_PackageName = App_PackageName;
    }

    public void setApp_Logo(String App_Logo) {
        this.App_Logo = App_Logo;
    }

    public String getApp_Name() {
        return App_Name;
    }

    public void setApp_Name(String App_Name) {
        this.App_Name = App_Name;
    }

    public String getInstall_Amount() {
        return Install_Amount;
    }

    public void setInstall_Amount(String Install_Amount) {
        this.Install_Amount = Install_Amount;
    }

    public String getApp_Desc() {
        return App_Desc;
    }

    public void setApp_Desc(String App_Desc) {
        this.App_Desc = App_Desc;
    }
}
