/*
 * A saved report data set that holds the table's package name and id, table name, table type and a
 * SpiderConfigAttr, each in a Conf holder. createDataModel resolves the data set parameters
 * against the calculator and passes them, with the configuration and table type, to
 * DataModelFactory, which builds a model that queries at once. readXML and writeXML round-trip the
 * same five child tags, and clone copies each holder. equals compares the holders, while hashCode
 * hashes their held values.
 */
package com.fr.plugin.spider.data;

import com.fr.base.Parameter;
import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.data.AbstractParameterTableData;
import com.fr.general.data.DataModel;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.script.Calculator;
import com.fr.stable.AssistUtils;
import com.fr.stable.ParameterProvider;
import com.fr.stable.StringUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.util.Collection;

@EnableMetrics
public class SpiderTableData extends AbstractParameterTableData implements XMLable {
    private static final long serialVersionUID = -2321745061545173299L;
    private Conf<String> packageName = Holders.simple(StringUtils.EMPTY);
    private Conf<String> packageId = Holders.simple(StringUtils.EMPTY);
    private Conf<String> tableName = Holders.simple(StringUtils.EMPTY);
    /**
     * Defaults to "GROUP"; this string is passed to DataModelFactory along with the rest of the
     * configuration.
     */
    private Conf<String> tableType = Holders.simple("GROUP");
    /**
     * Seeded with an empty SpiderConfigAttr, so getSpiderConf returns a non-null value until one
     * is set explicitly.
     */
    private Conf<SpiderConfigAttr> spiderConf = Holders.obj(new SpiderConfigAttr(), SpiderConfigAttr.class);

    /**
     * constructor
     */
    public SpiderTableData() {
    }

    public SpiderConfigAttr getSpiderConf() {
        return spiderConf.get();
    }


    public void setSpiderConf(SpiderConfigAttr spiderConf) {
        this.spiderConf.set(spiderConf);
    }

    public String getPackageName() {
        return packageName.get();
    }

    public void setPackageName(String packageName) {
        this.packageName.set(packageName);
    }

    public String getPackageId() {
        return packageId.get();
    }

    public void setPackageId(String packageId) {
        this.packageId.set(packageId);
    }

    public String getTableName() {
        return tableName.get();
    }

    public void setTableName(String tableName) {
        this.tableName.set(tableName);
    }

    public String getTableType() {
        return tableType.get();
    }

    public void setTableType(String tableType) {
        this.tableType.set(tableType);
    }

    @Override
    @Focus(id = "com.fr.plugin.spider.dataset.v10", text = "Fine-Plugin_Spider_Dataset", source = Original.PLUGIN)
    public DataModel createDataModel(Calculator calculator) {
        // The inherited parameter definitions are turned into providers, evaluated by the
        // calculator for this evaluation, and then converted into the Parameter array that the
        // models use for their conditions.
        Collection parameterCollection = parameters.get();
        ParameterProvider[] parameterProviders = (ParameterProvider[]) parameterCollection.toArray(new ParameterProvider[parameterCollection.size()]);
        Parameter[] ps = Parameter.providers2Parameter(Calculator.processParameters(calculator, parameterProviders));
        // Each call builds a new model, and building a model runs the engine query, so nothing is
        // reused between calls.
        return DataModelFactory.createDataModel(calculator, spiderConf.get(), ps, tableName.get(), tableType.get());
    }

    /**
     * read xml
     *
     * @param reader read
     */
    public void readXML(XMLableReader reader) {
        // Called once per node. The superclass handles its own tags first; only known child tags
        // are handled here. Unknown tags are ignored, and an element with no value leaves the
        // current setting unchanged.
        super.readXML(reader);
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if ("SpiderConfigAttr".equals(tagName)) {
                setSpiderConf((SpiderConfigAttr) GeneralXMLTools.readXMLable(reader));
            } else if ("PackageName".equals(tagName)) {
                String tmpVal;
                if ((tmpVal = reader.getElementValue()) != null) {
                    setPackageName(tmpVal);
                }
            } else if ("TableName".equals(tagName)) {
                String tmpVal;
                if ((tmpVal = reader.getElementValue()) != null) {
                    setTableName(tmpVal);
                }
            } else if ("TableType".equals(tagName)) {
                String tmpVal;
                if ((tmpVal = reader.getElementValue()) != null) {
                    setTableType(tmpVal);
                }
            } else if ("PackageId".equals(tagName)) {
                String tmpVal;
                if ((tmpVal = reader.getElementValue()) != null) {
                    setPackageId(tmpVal);
                }
            }
        }
    }


    /**
     * write xml
     *
     * @param writer write
     */
    public void writeXML(XMLPrintWriter writer) {
        super.writeXML(writer);
        // A null configuration is simply not written. The four string tags are always written, and
        // the reader matches tags by name, so their order does not matter on reading.
        if (spiderConf.get() != null) {
            GeneralXMLTools.writeXMLable(writer, spiderConf.get(), "SpiderConfigAttr");
        }
        writer.startTAG("TableType").textNode(getTableType()).end();
        writer.startTAG("PackageName").textNode(getPackageName()).end();
        writer.startTAG("TableName").textNode(getTableName()).end();
        writer.startTAG("PackageId").textNode(getPackageId()).end();
    }


    @Override
    public Object clone() throws CloneNotSupportedException {

        SpiderTableData cloned = (SpiderTableData) super.clone();
        // Each holder is cloned so the copy does not share Conf objects with the original.
        cloned.spiderConf = (Conf<SpiderConfigAttr>) spiderConf.clone();
        cloned.packageName = (Conf<String>) packageName.clone();
        cloned.tableName = (Conf<String>) tableName.clone();
        cloned.tableType = (Conf<String>) tableType.clone();
        cloned.packageId = (Conf<String>) packageId.clone();

        return cloned;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares all five holders and returns false for any object that is not a
        // SpiderTableData.
        return obj instanceof SpiderTableData &&
                AssistUtils.equals(this.spiderConf, ((SpiderTableData) obj).spiderConf) &&
                AssistUtils.equals(this.packageName, ((SpiderTableData) obj).packageName) &&
                AssistUtils.equals(this.tableName, ((SpiderTableData) obj).tableName) &&
                AssistUtils.equals(this.tableType, ((SpiderTableData) obj).tableType) &&
                AssistUtils.equals(this.packageId, ((SpiderTableData) obj).packageId);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(spiderConf.get(), packageName.get(), tableName.get(), tableType.get(), packageId.get());
    }
}
