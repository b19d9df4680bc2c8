/*
 * Maps JSON list keys to model types, with each constant holding one shared model instance that
 * parses and inserts that kind of list.
 */
package net.fenvaZo.module.model;

import net.fenvaZo.apps.MiteTo.model.data.BusLineMapModel;
import net.fenvaZo.apps.MiteTo.model.data.CardModel;
import net.fenvaZo.apps.MiteTo.model.data.LiniesModel;
import net.fenvaZo.apps.MiteTo.model.data.NotifyModel;
import net.fenvaZo.apps.MiteTo.model.data.QRModel;
import net.fenvaZo.apps.MiteTo.model.data.SchedulerModel;
import net.fenvaZo.apps.MiteTo.model.data.StopModel;
import net.fenvaZo.apps.MiteTo.model.data.TimeArrivalModel;

/**
 * This enumerator represents all different model objects that are identified by different keys.
 * It is used to identify the kind of object in JSON parsing
 *
 */
public enum ModelObjects implements IEnumeratorKey
{
    LinesModelClass(LiniesModel.class, new LiniesModel(), "lineslist"),
    StopsModelClass(StopModel.class, new StopModel(), "stoplist"),
    SchedulerModelClass(SchedulerModel.class, new SchedulerModel(), "scheduletime"),
    TimeArrivalClass(TimeArrivalModel.class, new TimeArrivalModel(), "timetoarrival"),
    NotifyClass(NotifyModel.class, new NotifyModel(), "posts"),
    QRClass(QRModel.class, new QRModel(), "qr"),
    CardClass(CardModel.class, new CardModel(), "cards"),
    BusTrackClass(BusLineMapModel.class, new BusLineMapModel(), "busline");

    private Class<?> mClass;
    /**
     * Created once when the enum loads, so every caller of getInstance shares this object and any
     * state it keeps between calls.
     */
    private BaseModelObject instance;
    private String mKey;

    private ModelObjects(Class<?> entityClass, BaseModelObject obj, String key)
    {
        mClass = entityClass;
        instance = obj;
        mKey = key;
    }

    public BaseModelObject getInstance() {
        return instance;
    }

    @Override
    public String getJsonObjectKey() {
        return mKey;
    }


    /**
     * Scans constants in declaration order and returns the first whose key equals jsonKey ignoring
     * case, e.g. "StopList" gives StopsModelClass. An unknown or null key returns null, so callers
     * must check.
     */
    public static ModelObjects getModelObject(String jsonKey) {
        for(ModelObjects objectKey: ModelObjects.values()) {
            if(objectKey.mKey.equalsIgnoreCase(jsonKey)) {
                return objectKey;
            }
        }

        return null;
    }
}
