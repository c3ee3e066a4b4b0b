/*
 * Holds one session's SearchKeyBeanDao, built from a per-session copy of the shared DAO
 * configuration. Each session therefore keeps its own identity cache, separate from other
 * sessions.
 */
package com.dorrora.uhouse.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig searchKeyBeanDaoConfig;

    private final SearchKeyBeanDao searchKeyBeanDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope initialised below local to this session. If DaoMaster
        // had not registered the class, get returns null and clone throws NullPointerException.
        searchKeyBeanDaoConfig = daoConfigMap.get(SearchKeyBeanDao.class).clone();
        searchKeyBeanDaoConfig.initIdentityScope(type);

        searchKeyBeanDao = new SearchKeyBeanDao(searchKeyBeanDaoConfig, this);

        registerDao(SearchKeyBean.class, searchKeyBeanDao);
    }

    public void clear() {
        // Empties this session's entity cache, so later loads read from the database again.
        searchKeyBeanDaoConfig.clearIdentityScope();
    }

    public SearchKeyBeanDao getSearchKeyBeanDao() {
        return searchKeyBeanDao;
    }

}
