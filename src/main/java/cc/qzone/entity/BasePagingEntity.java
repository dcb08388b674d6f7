/*
 * Empty type; Jackson ignores unknown JSON keys when reading it.
 */
package cc.qzone.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BasePagingEntity {

}
